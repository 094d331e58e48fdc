// Stand-in for the B4A runtime's File: files named by a folder and a name.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;

public class File {
	/**
	 * Unlike B4A's File, which answers from the packaged assets for its assets folder, this looks
	 * only at the file system.
	 */
	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}
	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}
	public String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}
	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	public boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
