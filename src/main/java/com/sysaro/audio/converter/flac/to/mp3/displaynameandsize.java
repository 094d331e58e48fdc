package com.sysaro.audio.converter.flac.to.mp3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class displaynameandsize
    extends
        B4AClass.ImplB4AClass
    implements
        BA.SubDelegator {
	public Common __c = null;
	public JavaObject _nt_getinfofile = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public class_settingmore _class_settingmore = null;
	public bg_convertmultifiles _bg_convertmultifiles = null;
	public starter _starter = null;
	public mp3_buil_inreader _mp3_buil_inreader = null;
	public utils _utils = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	/**
	 * One static slot for all instances; each init_class call overwrites it.
	 */
	public static Context context;
	/**
	 * Means "size unknown"; set before the query and left in place unless a size column is found.
	 */
	public static final int CONTENT_SIZE_INVALID = -1;

	public static class DisplayNameAndSize
	{
		public String displayName;
		public long size;
	}
	 	 
	public static void init_class(Context iContext)
	{ 
	  context = iContext; 	  
	} 
	public static DisplayNameAndSize getDisplayNameSize(Uri iUri)
	{ 		
		String UriScheme = iUri.getScheme(); 		
		// Only content Uris are accepted; anything else raises a RuntimeException that the wrapper
		// methods turn into fallbacks.
		if (UriScheme == null || !UriScheme.equals("content")) throw new RuntimeException("Only scheme content:// is accepted"); 
		DisplayNameAndSize result = new DisplayNameAndSize();
	    result.size = CONTENT_SIZE_INVALID; 
	    String[] queryFields = new String[] {"_data", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}; 
	    Cursor cursor = context.getContentResolver().query(iUri, queryFields, null, null, null); 
	    try { 
	     // An empty or null cursor skips all column reads, so the name is later taken from the Uri
	     // itself.
	     if (cursor != null && cursor.moveToFirst()) {
	      int columnSize = cursor.getColumnIndex(OpenableColumns.SIZE); 
	      // Read only when the provider includes the size column; otherwise the -1 preset stays.
	      if (columnSize != -1) result.size = cursor.getLong(columnSize); 	       
	      int columnName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
	      String displayName = columnName != -1 ? cursor.getString(columnName) : null; 	       
	      // Without a display name, fall back to the file path column
	      if (columnName == -1 || displayName == null) 
	      { 
	       int columnPath = cursor.getColumnIndex("_data");
	       if (columnPath != -1) 
	       { 
	        String filePath = cursor.getString(columnPath);
	        if (filePath != null) displayName = filePath; 
	       } 
	      }
	      result.displayName = displayName; 
	     } 
	    } finally { 
	     if (cursor != null) cursor.close(); 
	    }
	    if (result.displayName == null)
	    { 
	     result.displayName = iUri.getLastPathSegment(); 
	    } 
	    return result; 
	} 

public String _class_globals() throws Exception {
_nt_getinfofile = new JavaObject();
 return "";
}
public String  _initialize(BA ba, JavaObject _nt_applicationcontext) throws Exception{
// Comes first because it runs _class_globals, which resets _nt_getinfofile; wrapping afterwards
// keeps the working wrapper.
innerInitialize(ba);
 // Wrap this instance so its static helpers can be called through JavaObject
 _nt_getinfofile = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
 _nt_getinfofile.RunMethod("init_class", new Object[]{_nt_applicationcontext.getObject()});
 return "";
}
public String  _getdisplayname(JavaObject _objcontenturi) throws Exception{
JavaObject _mo1 = null;
String _randomvalue = "";
_mo1 = new JavaObject();
try {
_mo1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[]{(Object)(_objcontenturi.getObject())}));
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
try {
// Replaces "%20" with spaces in the generated name; an empty string leads to the "ERROR-ERROR"
// marker.
_randomvalue = utils.generateRandomName(getActivityBA(),BA.ObjectToString(_objcontenturi)).replace("%20"," ");
if (_randomvalue.equals("") == false) { 
return _randomvalue;
 }else {
return "ERROR-ERROR";
 }
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
// Reached only if generating the fallback name fails too; logs the exception and returns the fixed
// marker.
Common.LogImpl("112255250",BA.ObjectToString(Common.LastException(getActivityBA())),0);
Common.LogImpl("112255251","Tao ten ngau nhien",0);
return "ERROR-ERROR";
 }
 }
// Can be a full path when the name came from the _data column.
return BA.ObjectToString(_mo1.GetField("displayName"));
}
/**
 * Same lookup as _getdisplayname, but returns the size, which is -1 when the provider reports
 * none or the lookup fails.
 */
public long  _getdisplaysize(JavaObject _objcontenturi) throws Exception{
JavaObject _mo = null;
_mo = new JavaObject();
try {
_mo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[]{(Object)(_objcontenturi.getObject())}));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
return CONTENT_SIZE_INVALID;
 }
return BA.ObjectToLongNumber(_mo.GetField("size"));
}
/**
 * Cached across instances after the first innerInitialize loads this class's methods into it.
 */
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "com.sysaro.audio.converter.flac.to.mp3.displaynameandsize");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
  }
  if (BA.isShellModeRuntimeCheck(ba))
   this.getClass().getMethod("_class_globals", displaynameandsize.class).invoke(this, new Object[] {null});
  else
    ba.raiseEvent2(null, true, "class_globals", false);
}

 @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender and answers SubNotFound for every sub name.
		BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}
}
