/*
 * Unit tests of the path helpers in bg_convertmultifiles and of the name and size fallbacks in
 * displaynameandsize and displayebooknameandsize. The tests give Robolectric's content resolver
 * prepared cursors in place of a real provider.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.object.JavaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class rulesTest {
	@Test
	public void pathRules() throws Exception {
		// Together these cases show that _getparentdir drops the last segment after one trailing
		// slash, never goes above /, and throws on a name that has no slash.
		assertEquals("/", bg_convertmultifiles._getparentdir("/"));
		assertEquals("/", bg_convertmultifiles._getparentdir("/a"));
		assertEquals("/a", bg_convertmultifiles._getparentdir("/a/b/"));
		assertEquals("/a/b", bg_convertmultifiles._getparentdir("/a/b/c.flac"));
		assertThrows(StringIndexOutOfBoundsException.class, () -> bg_convertmultifiles._getparentdir("c.flac"));
		assertEquals("c.flac", bg_convertmultifiles._getfilename("/a/b/c.flac"));
		assertEquals("c.flac", bg_convertmultifiles._getfilename("c.flac"));
		// Only the last extension is removed, so c.x.flac gives c.x.
		assertEquals("c.x", bg_convertmultifiles._getfilenamewithoutextension("/a/c.x.flac"));
		assertEquals("c", bg_convertmultifiles._getfilenamewithoutextension("/a/c"));
	}

	private static JavaObject uri(String uri, Object[][] rows, String... columns) {
		// Any query for this URI returns these rows under these columns.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(columns));
		cursor.setResults(rows);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse(uri), cursor);
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Uri.parse(uri));
	}

	@Test
	public void displayNameAndSizeFallBacks() throws Exception {
		displaynameandsize info = host.launch()._info;
		// Without a DISPLAY_NAME column, the _data path is returned whole. main then keeps only
		// the file name from it.
		JavaObject noName = uri("content://docs/1", new Object[][] {{"/sdcard/Music/x.flac", 7L}}, "_data", OpenableColumns.SIZE);
		assertEquals("/sdcard/Music/x.flac", info._getdisplayname(noName));
		assertEquals(7, info._getdisplaysize(noName));
		// With no row, the name falls back to the URI's last segment, and the size to -1.
		JavaObject noRow = uri("content://docs/dir/y.flac", new Object[0][], OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE);
		assertEquals("y.flac", info._getdisplayname(noRow));
		assertEquals(-1, info._getdisplaysize(noRow));
		// A file URI can't be queried, so the name is a string of random digits.
		JavaObject file = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Uri.parse("file:///sdcard/z.flac"));
		assertTrue(info._getdisplayname(file).matches("\\d+"));
		assertEquals(-1, info._getdisplaysize(file));
		// The second class is checked only for the -1 size of a file URI.
		displayebooknameandsize twin = new displayebooknameandsize();
		twin._initialize(main.processBA, (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RuntimeEnvironment.getApplication()));
		assertEquals(-1, twin._getdisplaysize(file));
	}
}
