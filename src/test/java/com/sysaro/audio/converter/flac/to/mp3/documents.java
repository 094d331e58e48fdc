/*
 * A test ContentProvider that host.launch registers under the authority flacdocs. It lets main's
 * picker code copy real files as if they were picked documents, and it accepts no writes.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

// The host's document provider: serves each file by its absolute path, with its name and size.
public class documents extends ContentProvider {
	static Uri uriOf(File file) {
		return new Uri.Builder().scheme("content").authority("flacdocs").path(file.getAbsolutePath()).build();
	}
	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		File file = new File(uri.getPath());
		MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
		// A missing file still gives a row, with a length of 0, because File.length returns 0 for
		// it.
		cursor.addRow(new Object[] {file.getName(), file.length()});
		return cursor;
	}
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}
	@Override
	public String getType(Uri uri) {
		// Every URI reports audio/flac, whatever the file holds.
		return "audio/flac";
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
