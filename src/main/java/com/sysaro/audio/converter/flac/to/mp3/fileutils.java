/*
 * A class module that hands a saved file to Android's media scanner and then raises
 * addtogallery_complete on the caller's module. _initialize must run first, because _addtogallery
 * takes its context from the BA built there.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fileutils extends B4AClass.ImplB4AClass {
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
ba = new BA(_ba, this, null, "com.sysaro.audio.converter.flac.to.mp3.fileutils");
return "";
}
// Asks the media scanner for the file, then raises addtogallery_complete on the callback module.
// The scanner's listener is not waited for.
public String  _addtogallery(Object _callback,String _dir,String _filename) throws Exception{
android.media.MediaScannerConnection.scanFile(ba.context, new String[]{anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_filename)}, null, null);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callback,"addtogallery_complete");
return "";
}
}
