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

public class displayebooknameandsize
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
	 * Static and set by init_class, so every instance of this class shares the context passed in
	 * last.
	 */
	public static Context context;
	/**
	 * Sentinel kept in DisplayNameAndSize.size when the provider reports no size, and returned by
	 * _getdisplaysize when the lookup throws.
	 */
	public static final int CONTENT_SIZE_INVALID = -1;

	/**
	 * Result holder; displayName may be the provider's name, a file path from the _data column, or
	 * the Uri's last path segment.
	 */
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
		if (UriScheme == null || !UriScheme.equals("content")) throw new RuntimeException("Only scheme content:// is accepted"); 
		DisplayNameAndSize result = new DisplayNameAndSize();
	    // Preset so the size stays -1 when the cursor is null, has no rows, or lacks the size
	    // column.
	    result.size = CONTENT_SIZE_INVALID; 
	    String[] queryFields = new String[] {"_data", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}; 
	    Cursor cursor = context.getContentResolver().query(iUri, queryFields, null, null, null); 
	    try { 
	     // Only the first row is read; a null cursor or zero rows leaves displayName null for the
	     // check below.
	     if (cursor != null && cursor.moveToFirst()) {
	      int columnSize = cursor.getColumnIndex(OpenableColumns.SIZE); 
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
	public String  _initialize(BA ba, JavaObject _nt_applicationcontext) throws Exception {
		// Must run before the wrapping below, because innerInitialize runs _class_globals, which
		// would replace _nt_getinfofile with an empty JavaObject.
		innerInitialize(ba);
		// Wrap this instance so its static helpers can be called through JavaObject
		_nt_getinfofile = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
		_nt_getinfofile.RunMethod("init_class", new Object[] {_nt_applicationcontext.getObject()});
		return "";
	}
	public String  _getdisplayname(JavaObject _objcontenturi) throws Exception {
		JavaObject _mo1 = new JavaObject();
		String _randomvalue = "";
		try {
			_mo1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[] {(Object)(_objcontenturi.getObject())}));
		} catch (Exception e1) {
			ba.setLastException(e1);
			try {
				// Builds a fallback name from the Uri wrapper's string form, turning each "%20"
				// into a space; an empty result is returned as "ERROR-ERROR".
				_randomvalue = utils.generateRandomName(getActivityBA(),BA.ObjectToString(_objcontenturi)).replace("%20"," ");
				if (_randomvalue.equals("") == false) {
					return _randomvalue;
				} else {
					return "ERROR-ERROR";
				}
			} catch (Exception e8) {
				ba.setLastException(e8);Common.LogImpl("19437202",BA.ObjectToString(Common.LastException(getActivityBA())),0);
				Common.LogImpl("19437203","Tao ten ngau nhien",0);
				return "ERROR-ERROR";
			}
		}
		return BA.ObjectToString(_mo1.GetField("displayName"));
	}
	/**
	 * Uses the same lookup as _getdisplayname. Returns -1 when the provider gives no size or the
	 * lookup fails.
	 */
	public long  _getdisplaysize(JavaObject _objcontenturi) throws Exception {
		JavaObject _mo = new JavaObject();
		try {
			_mo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[] {(Object)(_objcontenturi.getObject())}));
		} catch (Exception e1) {
			ba.setLastException(e1);
			return CONTENT_SIZE_INVALID;
		}
		return BA.ObjectToLongNumber(_mo.GetField("size"));
	}
	/**
	 * Shared by every instance: the first innerInitialize fills it from this class's methods, and
	 * later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.sysaro.audio.converter.flac.to.mp3.displayebooknameandsize");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", displayebooknameandsize.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stores the sender for the current thread and returns SubNotFound for any name, so this
		// method runs no sub.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
