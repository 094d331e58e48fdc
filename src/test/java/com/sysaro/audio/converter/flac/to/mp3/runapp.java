/*
 * A runnable driver that prints rather than asserts. Its steps follow a user's order. The back
 * presses come after open, because the second press finishes the activity. The final copying reads
 * only the static file list and the internal folder, so it still works after finishing.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

// The run command: the app under Robolectric, its host here, on the FLAC files named by -Dflac,
// printing what the screen shows at each step and copying the MP3s to -Dout:
// mvn -B -q test -Dtest=runapp -Dflac=a.flac,b.flac -Dout=mp3 [-Drate=44100] [-Dbit=192k]
@RunWith(RobolectricTestRunner.class)
public class runapp {
	/**
	 * The last line printed, so that only changes are printed.
	 */
	private String shown = "";

	private void show(main m) {
		// Newlines become " | " so each state fits on one line. For example: "label: Current: 1/2
		// | Converting file:a.flac  percent: 0".
		String now = "label: " + m._lbldangchuyen.getText().toString().replace("\n", " | ") + "  percent: " + m._pbconvert.getProgress();
		if (!now.equals(shown)) System.out.println(shown = now);
	}

	@Test
	public void run() throws Exception {
		main m = host.launch();
		System.out.println("started: rate " + m._txtrate.getText() + ", bitrate " + m._txtbit.getText());
		// -Dflac is required, since split on a missing property throws a NullPointerException.
		// Relative names resolve against the working directory.
		String[] names = System.getProperty("flac").split(",");
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) files[i] = new File(names[i]);
		Intent asked = host.pick(m, files);
		System.out.println("picker asked: " + asked.getAction() + " " + String.join(",", asked.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
		System.out.print("listed:\n" + m._lblfiles.getText());
		// When -Drate or -Dbit is left out, the layout's defaults of 44100 and 192k are kept.
		if (System.getProperty("rate") != null) m._txtrate.setText(System.getProperty("rate"));
		if (System.getProperty("bit") != null) m._txtbit.setText(System.getProperty("bit"));
		System.out.println("convert at " + m._txtrate.getText() + " Hz, " + m._txtbit.getText());
		host.convert(m, () -> show(m));
		System.out.println("media scanner asked for: " + ShadowMediaScannerConnection.getSavedPaths());
		// This is enabled only if every file converted, so a single failure prints "open:
		// disabled".
		if (m.findViewById(R.id.btnopen).isEnabled()) {
			m.findViewById(R.id.btnopen).performClick();
			Intent view = shadowOf(m).getNextStartedActivity();
			try (InputStream in = m.getContentResolver().openInputStream(view.getData())) {
				System.out.println("open: " + view.getAction() + " " + view.getData() + " flags 0x" + Integer.toHexString(view.getFlags()) + ", " + in.readAllBytes().length + " bytes read back");
			}
		} else System.out.println("open: disabled");
		// The second press comes 200 ms after the first, inside the quit window, so the second
		// line should show finishing and the process ended.
		for (int press = 1; press <= 2; press++) {
			m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			System.out.println("back " + press + ": toast \"" + ShadowToast.getTextOfLatestToast() + "\", finishing " + m.isFinishing() + ", process ended " + ShadowProcess.wasKilled(android.os.Process.myPid()));
		}
		// Defaults to an mp3 folder in the working directory.
		File out = new File(System.getProperty("out", "mp3"));
		out.mkdirs();
		for (Object path : bg_convertmultifiles._filelist.getObject()) {
			// The MP3 name is derived the same way the conversion derives it. Files that were
			// skipped or failed have no MP3 and are passed over.
			File mp3 = new File(m.getFilesDir(), bg_convertmultifiles._getfilenamewithoutextension((String) path) + ".mp3");
			if (mp3.exists()) System.out.println("wrote " + Files.copy(mp3.toPath(), new File(out, mp3.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING));
		}
	}
}
