/*
 * Test helpers that drive main the way a user and Android would. launch must come first, because
 * pick and convert use the activity it returns. convert also depends on pick having filled
 * bg_convertmultifiles._filelist. The conversion runs off the main thread and posts back to the
 * main looper, so convert pumps that looper itself instead of waiting.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

// Android's part for the tests and the run class: the launch, the picker's answer, the start of
// the service that main asks for, and the main looper.
final class host {
	static main launch() {
		Robolectric.setupContentProvider(documents.class, "flacdocs");
		// each test is a new process: no module has been created yet
		main.processBA = null;
		bg_convertmultifiles.processBA = null;
		return Robolectric.buildActivity(main.class).setup().get();
	}
	// taps choose and answers the picker: one file as the data URI, several as ClipData
	static Intent pick(main m, File... files) {
		m.findViewById(R.id.btnchoose).performClick();
		Intent asked = shadowOf(m).getNextStartedActivityForResult().intent;
		// The first file is always set as the data. With more than one file, the ClipData repeats
		// it and adds the rest, which is the shape of a multiple-choice picker result.
		Intent answer = new Intent().setData(documents.uriOf(files[0]));
		if (files.length > 1) {
			answer.setClipData(new ClipData("flac", new String[] {"audio/flac"}, new ClipData.Item(answer.getData())));
			for (int i = 1; i < files.length; i++) answer.getClipData().addItem(new ClipData.Item(documents.uriOf(files[i])));
		}
		shadowOf(m).receiveResult(asked, Activity.RESULT_OK, answer);
		return asked;
	}
	// taps convert, starts the service as Android would and runs the main looper, a task at a time, until
	// the end, finished or failed, shows
	static void convert(main m, Runnable eachStep) throws InterruptedException {
		m.findViewById(R.id.btnconvert).performClick();
		// Runs the posted CallSubDelayed2 call so that the service start is recorded. Without
		// this, getNextStartedService finds nothing.
		idle();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric only records started services, so the service is built and started here by
		// hand.
		Robolectric.buildService(bg_convertmultifiles.class, start).create().startCommand(0, 1);
		String end = m.getString(R.string.finished), failed = m.getString(R.string.failed);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The label is checked against both end texts on every pass. eachStep runs after each pass
		// so callers can sample the screen between tasks.
		for (long stop = System.currentTimeMillis() + 60000; !end.contentEquals(m._lbldangchuyen.getText()) && !failed.contentEquals(m._lbldangchuyen.getText()); eachStep.run()) {
			if (System.currentTimeMillis() > stop) throw new AssertionError("the conversion did not end");
			// When the looper is idle the work is still on other threads, so the loop sleeps
			// briefly instead of spinning.
			if (looper.isIdle()) Thread.sleep(10);
			else looper.runOneTask();
		}
	}
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
