package com.sysaro.audio.converter.flac.to.mp3;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider
    extends
        B4AClass.ImplB4AClass
    implements
        BA.SubDelegator {
	public Common __c = null;
	/**
	 * Folder that _getfileuri resolves file names against; empty until _initialize sets it.
	 */
	public String _sharedfolder = "";
	/**
	 * Chosen once in _initialize and read by every _getfileuri call.
	 */
	public boolean _usefileprovider = false;
	public RuntimePermissions _rp = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public class_settingmore _class_settingmore = null;
	public bg_convertmultifiles _bg_convertmultifiles = null;
	public starter _starter = null;
	public mp3_buil_inreader _mp3_buil_inreader = null;
	public utils _utils = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

public String _class_globals() throws Exception {
_sharedfolder = "";
_usefileprovider = false;
_rp = new RuntimePermissions();
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
JavaObject _f = null;
JavaObject _uri = null;
JavaObject _providerclass = null;
JavaObject _context = null;
if (_usefileprovider==__c.False) { 
_uri = new JavaObject();
_uri.InitializeStatic("android.net.Uri");
if (true) return _uri.RunMethod("parse",new Object[]{(Object)("file://"+__c.File.Combine(_sharedfolder,_filename))});
 }else {
_f = new JavaObject();
_f.InitializeNewInstance("java.io.File",new Object[]{(Object)(_sharedfolder),(Object)(_filename)});
_providerclass = new JavaObject();
_context = new JavaObject();
_context.InitializeContext(ba);
_providerclass.InitializeStatic("androidx.core.content.FileProvider");
// getUriForFile needs a provider declared with the authority packageName + ".provider", and it
// throws IllegalArgumentException for a file outside that provider's configured paths.
if (true) return _providerclass.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(__c.Application.getPackageName()+".provider"),(Object)(_f.getObject())});
 };
return null;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
// Old devices with writable external storage can share plain file:// URIs
if (_p.getSdkVersion()>=android.os.Build.VERSION_CODES.N || !__c.File.getExternalWritable()) { 
// For example, SDK 23 with writable external storage takes the else branch, while SDK 24 or later
// always lands here.
_usefileprovider = __c.True;
_sharedfolder = __c.File.Combine(__c.File.getDirInternal(),"shared");
// Creates the folder so files can be written into it before they are shared.
__c.File.MakeDir("",_sharedfolder);
 }else {
_usefileprovider = __c.False;
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
 };
__c.LogImpl("18192010","Using FileProvider? "+__c.SmartStringFormatter("",_usefileprovider),0);
return "";
}
public String  _attachfiletointent(anywheresoftware.b4a.objects.IntentWrapper _in,String _filename) throws Exception{
JavaObject _mintent = null;
_mintent = new JavaObject();
_mintent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _in.getObject());
// Intent.setData replaces any earlier data and also clears any MIME type set on the Intent before
// this call.
_mintent.RunMethod("setData",new Object[]{(Object)(_getfileuri(_filename))});
// ORs in the read grant and keeps the existing flags, so the receiving app can open a content Uri
// without its own storage permission.
_in.setFlags(__c.Bit.Or(_in.getFlags(),android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "com.sysaro.audio.converter.flac.to.mp3.fileprovider");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
  }
  if (BA.isShellModeRuntimeCheck(ba))
   this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
  else
    ba.raiseEvent2(null, true, "class_globals", false);
}

 @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}
}
