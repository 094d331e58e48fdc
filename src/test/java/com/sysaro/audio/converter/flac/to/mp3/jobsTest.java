/*
 * End-to-end Robolectric tests through host. They cover the launch defaults, picking and copying,
 * converting real FLAC files, sharing the MP3, the back-key quit, and the service's broadcast
 * receiver. The FLAC files are made with the ffmpeg command line and checked with ffprobe, so both
 * must be on the PATH. Every test starts with host.launch, which clears the static state the
 * modules share, so the tests can run in any order in one JVM.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class jobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File flac(String name) throws Exception {
		File file = new File(tmp.getRoot(), name);
		// Creates a 2-second 440 Hz sine wave and encodes it as FLAC. A missing ffmpeg makes
		// start() throw, and any other failure shows as a nonzero exit code.
		Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-f", "flac", file.getPath()).start();
		assertEquals(0, ffmpeg.waitFor());
		return file;
	}
	private static String probe(File file) throws Exception {
		// Prints one CSV line per stream in the form codec,sample_rate,bit_rate, for example
		// mp3,22050,64000.
		Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,sample_rate,bit_rate", "-of", "csv=p=0", file.getPath()).start();
		return new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
	}

	@Test
	public void launchShowsTheScreen() {
		main m = host.launch();
		// These defaults come from the layout, not from code.
		assertEquals("44100", m._txtrate.getText().toString());
		assertEquals("192k", m._txtbit.getText().toString());
		assertEquals(100, m._pbconvert.getMax());
		assertEquals("", m._lblfiles.getText().toString());
	}

	@Test
	public void chooseAsksForFlacFilesAndListsEachPickedOneWithItsSize() throws Exception {
		main m = host.launch();
		File a = tmp.newFile("a.flac"), b = tmp.newFile("b.flac");
		// Sizes of 3 and 5 bytes, which are the numbers the file list is expected to show.
		Files.write(a.toPath(), new byte[] {1, 2, 3});
		Files.write(b.toPath(), new byte[] {4, 5, 6, 7, 8});
		Intent asked = host.pick(m, a, b);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
		assertArrayEquals(new String[] {"audio/x-flac", "audio/flac"}, asked.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
		assertTrue(asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
		assertEquals("a.flac – 3\nb.flac – 5\n", m._lblfiles.getText().toString());
		File copy = new File(m.getFilesDir(), "b.flac");
		// The list keeps the order of the picks and points at the copies in the internal folder,
		// not at the sources.
		assertEquals(Arrays.asList(new File(m.getFilesDir(), "a.flac").getPath(), copy.getPath()), bg_convertmultifiles._filelist.getObject());
		assertArrayEquals(new byte[] {4, 5, 6, 7, 8}, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void convertMakesAnMp3OfEachListedFileSkipsDeletedOnesScansEachMp3AndReportsAFailedOne() throws Exception {
		main m = host.launch();
		// Text in place of audio, so this file's conversion fails.
		File broken = tmp.newFile("e.flac");
		Files.write(broken.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
		// d has no extension, and its MP3 is still named d.mp3, as the rule that drops the
		// extension leaves a name without a dot unchanged.
		host.pick(m, flac("a.flac"), flac("b.flac"), flac("c.flac"), broken, flac("d"));
		m._txtrate.setText("22050");
		m._txtbit.setText("64k");
		// Deleting b's copy after it was listed shows that a missing file is skipped. The counter
		// still steps past it.
		assertTrue(new File(m.getFilesDir(), "b.flac").delete());
		ArrayList<String> shown = new ArrayList<String>();
		// Each label-and-percent state is recorded once, in the order it first appears.
		host.convert(m, () -> {
			String now = m._lbldangchuyen.getText() + " " + m._pbconvert.getProgress() + "%";
			if (!shown.contains(now)) shown.add(now);
		});
		// The bar reads 0 only before the first file ends and stays at 100 afterwards. The single
		// failure of e.flac makes the whole run end as failed, even though d converts after it.
		assertEquals(Arrays.asList("Current: 1/5\nConverting file:a.flac 0%", "Current: 1/5\nConverting file:a.flac 100%",
				"Current: 2/5\nConverting file:b.flac 100%", "Current: 3/5\nConverting file:c.flac 100%", "Current: 4/5\nConverting file:e.flac 100%",
				"Current: 5/5\nConverting file:d 100%", "Conversion failed 100%"), shown);
		File a = new File(m.getFilesDir(), "a.mp3"), c = new File(m.getFilesDir(), "c.mp3"), d = new File(m.getFilesDir(), "d.mp3");
		assertEquals("mp3,22050,64000", probe(a));
		assertEquals("mp3,22050,64000", probe(c));
		assertEquals("mp3,22050,64000", probe(d));
		assertFalse(new File(m.getFilesDir(), "b.mp3").exists());
		// Only the MP3s that were written are sent to the scanner. b was skipped and e failed, so
		// neither appears.
		assertEquals(new HashSet<String>(Arrays.asList(a.getPath(), c.getPath(), d.getPath())), ShadowMediaScannerConnection.getSavedPaths());
		// Because the run failed, the open button stays disabled.
		assertFalse(m.findViewById(R.id.btnopen).isEnabled());
	}

	@Test
	public void openHandsTheMp3OverAsAReadableContentUri() throws Exception {
		main m = host.launch();
		host.pick(m, flac("song.flac"));
		// Disabled from launch until a run succeeds.
		assertFalse(m.findViewById(R.id.btnopen).isEnabled());
		host.convert(m, () -> {});
		m.findViewById(R.id.btnopen).performClick();
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.sysaro.audio.converter.flac.to.mp3.provider/shared/song.mp3", view.getData().toString());
		// Without the read grant, the app receiving the view intent could not open the URI.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try (InputStream in = m.getContentResolver().openInputStream(view.getData())) {
			// Reading the URI back must give exactly the internal MP3, which proves the copy into
			// the shared folder.
			assertArrayEquals(Files.readAllBytes(new File(m.getFilesDir(), "song.mp3").toPath()), in.readAllBytes());
		}
	}

	@Test
	public void backWarnsOnceAndQuitsOnASecondQuickPress() {
		main m = host.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Returning true means the back press was consumed, so the activity does not close on the
		// first press.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		// two seconds of decay: the next press alone does not quit
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2050));
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(m.isFinishing());
		// A second press 200 ms after the previous one quits.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(m.isFinishing());
		// Robolectric records killProcess instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aBroadcastToTheReceiverStartsTheService() {
		Intent broadcast = new Intent("any.broadcast");
		new bg_convertmultifiles.bg_convertmultifiles_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(bg_convertmultifiles.class.getName(), start.getComponent().getClassName());
		// The receiver starts the service and passes the broadcast on as the b4a_internal_intent
		// extra.
		assertEquals("any.broadcast", ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
	}
}
