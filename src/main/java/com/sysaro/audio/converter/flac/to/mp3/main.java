/*
 * The app's one screen. It lets the user pick FLAC documents, copies each one into the internal
 * folder and lists it. It then passes the list, the rate and the bitrate to the
 * bg_convertmultifiles service, shows the progress the service calls back with, and shares the
 * last MP3. Android callbacks and clicks become events through processBA.raiseEvent, which runs
 * the static underscore subs. Those subs reach the live activity only through mostCurrent.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class main extends Activity implements View.OnClickListener {
	/**
	 * Reset on every onCreate, so after a recreate the static subs work on the new instance's
	 * views.
	 */
	static main mostCurrent;
	/**
	 * Stays null until the first onCreate, so its null state marks a fresh process. It must stay
	 * public and static, because the delayed sub calls look the field up by reflection under this
	 * exact name.
	 */
	public static BA processBA;
	private static boolean processGlobalsRun = false;
	public static Class<?> getObject() {
		return main.class;
	}
	// Runs each module's process globals once per process. The service calls it by reflection too.
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				bg_convertmultifiles._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// This is true only for the first create in a process. Later creates, such as after a
		// rotation, get false and leave the file list as it is.
		boolean _firsttime = processBA == null;
		// The activity is the context of this BA and of the classes initialized with it.
		processBA = new BA(this, null, null, "com.sysaro.audio.converter.flac.to.mp3", "com.sysaro.audio.converter.flac.to.mp3.main");
		// Maps every public method whose name starts with an underscore to that name without it,
		// in lower case. For example, _btnchoose_click becomes btnchoose_click, which is the key
		// raiseEvent looks up.
		processBA.loadHtSubs(this.getClass());
		// This runs before activity_create, because activity_create initializes
		// bg_convertmultifiles._filelist and that needs the service module's globals set up first.
		initializeProcessGlobals();
		setContentView(R.layout.main);
		// This is raised only after setContentView, since activity_create looks up the views by
		// id.
		processBA.raiseEvent(null, "activity_create", _firsttime);
	}
	// A click raises <view id>_click, as B4A names view events.
	@Override
	public void onClick(View v) {
		// For example, R.id.btnconvert gives btnconvert_click, which runs _btnconvert_click. Only
		// the three buttons registered in activity_create reach this method.
		processBA.raiseEvent(v, getResources().getResourceEntryName(v.getId()) + "_click");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// activity_keypress returns true for Back, which skips the default handling that would
		// close the activity. Any other key returns false and falls through to super.
		return Boolean.TRUE.equals(processBA.raiseEvent(null, "activity_keypress", keyCode)) || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceling the picker gives a result other than RESULT_OK and does nothing. The request
		// code is not checked.
		if (resultCode == RESULT_OK) processBA.raiseEvent(null, "files_picked", data);
	}
/**
 * These fields are filled by _activity_create and stay null until it has run, so every sub that
 * uses them depends on that order.
 */
public TextView _lblfiles = null;
public EditText _txtrate = null;
public EditText _txtbit = null;
public TextView _lbldangchuyen = null;
public ProgressBar _pbconvert = null;
public fileprovider _provider = null;
public quitkeyaskagain _quit = null;
public openflacfile_class _openflac = null;
public displaynameandsize _info = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// On later creates the list keeps the files picked before.
if (_firsttime) {
bg_convertmultifiles._filelist.Initialize();
}
// Only these buttons get main as their click listener, so only they raise click events.
for (int _id : new int[] {R.id.btnchoose, R.id.btnconvert, R.id.btnopen}) {
mostCurrent.findViewById(_id).setOnClickListener(mostCurrent);
}
mostCurrent._lblfiles = (TextView) mostCurrent.findViewById(R.id.lblfiles);
mostCurrent._txtrate = (EditText) mostCurrent.findViewById(R.id.txtrate);
mostCurrent._txtbit = (EditText) mostCurrent.findViewById(R.id.txtbit);
mostCurrent._lbldangchuyen = (TextView) mostCurrent.findViewById(R.id.lbldangchuyen);
mostCurrent._pbconvert = (ProgressBar) mostCurrent.findViewById(R.id.pbconvert);
mostCurrent._provider = new fileprovider();
mostCurrent._provider._initialize(processBA);
mostCurrent._quit = new quitkeyaskagain();
mostCurrent._quit._initialize(processBA,mostCurrent.getString(R.string.quit));
mostCurrent._openflac = new openflacfile_class();
mostCurrent._openflac._initialize(processBA);
mostCurrent._info = new displaynameandsize();
mostCurrent._info._initialize(processBA,(JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent.getApplicationContext()));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyEvent.KEYCODE_BACK) {
mostCurrent._quit._showquittoast();
return true;
}
return false;
}
public static String  _btnchoose_click() throws Exception{
// The request code 1 is never compared when the result comes back in onActivityResult.
mostCurrent.startActivityForResult(mostCurrent._openflac._open_file().getObject(), 1);
return "";
}
// Copies each picked document into the internal dir under its display name and lists it.
public static String  _files_picked(Intent _data) throws Exception{
ClipData _clip = _data.getClipData();
// The picker returns one Uri as the data or several as ClipData. When ClipData is present only its
// items are read, so a first file that appears in both places is listed once.
int _count = _clip == null ? 1 : _clip.getItemCount();
for (int _i = 0; _i < _count; _i++) {
Uri _uri = _clip == null ? _data.getData() : _clip.getItemAt(_i).getUri();
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _uri);
// the name can fall back to a _data path, of which only the file name is kept
String _name = bg_convertmultifiles._getfilename(mostCurrent._info._getdisplayname(_jo));
// Two picks with the same display name share one path. The later copy replaces the earlier one,
// and the path is listed twice.
String _path = Common.File.Combine(Common.File.getDirInternal(), _name);
// If a document can't be opened, the exception leaves this sub. Files copied before it stay copied
// and listed.
try (InputStream _in = mostCurrent.getContentResolver().openInputStream(_uri)) {
Files.copy(_in, Paths.get(_path), StandardCopyOption.REPLACE_EXISTING);
}
bg_convertmultifiles._filelist.Add(_path);
// For example, this gives "a.flac – 3", where 3 is the size in bytes. The size reads -1 when the
// provider does not report one.
mostCurrent._lblfiles.append(_name + " – " + mostCurrent._info._getdisplaysize(_jo) + "\n");
}
return "";
}
public static String  _btnconvert_click() throws Exception{
// Both values are passed as raw text without checks, for example "44100" and "192k".
bg_convertmultifiles._audiorate = mostCurrent._txtrate.getText().toString();
bg_convertmultifiles._audiobit = mostCurrent._txtbit.getText().toString();
// Posted rather than called directly. If the service is not running, it is started first. main's
// class goes along so the service can call back the subs below.
Common.CallSubDelayed2(processBA,bg_convertmultifiles.getObject(),"convertlistfile",getObject());
return "";
}
public static String  _capnhatlbl_dangchuyen(String _text) throws Exception{
mostCurrent._lbldangchuyen.setText(_text);
return "";
}
public static String  _update_value_convert_percent(long _value) throws Exception{
// The value is cast to int. The bar's maximum is 100, so the value is taken as a percentage.
mostCurrent._pbconvert.setProgress((int) _value);
return "";
}
public static String  _ket_thuc_chuyen_doi(boolean _done) throws Exception{
// Only a run that succeeds enables the open button. A failure disables it again.
mostCurrent._lbldangchuyen.setText(_done ? R.string.finished : R.string.failed);
mostCurrent.findViewById(R.id.btnopen).setEnabled(_done);
return "";
}
// Shares the MP3 of the last listed file through the FileProvider.
public static String  _btnopen_click() throws Exception{
// Only the last listed file is shared. For example, /…/files/song.flac becomes song.mp3. With an
// empty list the index is size-1, which is -1.
String _name = bg_convertmultifiles._getfilenamewithoutextension(BA.ObjectToString(bg_convertmultifiles._filelist.Get(bg_convertmultifiles._filelist.getSize()-1)))+".mp3";
Files.copy(Paths.get(Common.File.getDirInternal(),_name),Paths.get(mostCurrent._provider._sharedfolder,_name),StandardCopyOption.REPLACE_EXISTING);
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
mostCurrent._provider._attachfiletointent(_in,_name);
mostCurrent.startActivity(_in.getObject());
return "";
}
}
