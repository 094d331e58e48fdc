/*
 * Builds Android document-picker intents for choosing FLAC audio files or a folder. _initialize
 * wraps the instance itself in a JavaObject. _open_file then calls the Java method opensinglefile
 * through that wrapper's RunMethod, passing two FLAC MIME types, and returns the resulting Intent
 * wrapped for B4A. openfolder builds a folder-picker intent separately. _initialize must run
 * before _open_file, because _nt_openfile only points at this instance after it.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class openflacfile_class extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and so shared by all instances: the first initialization loads the method table by
     * reflection, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per instance, but class_globals still runs on every call and replaces
        // _nt_openfile, which _initialize then wraps again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.sysaro.audio.converter.flac.to.mp3.openflacfile_class");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set by calling _class_globals directly through reflection;
        // otherwise they are set through the BA event named class_globals.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.sysaro.audio.converter.flac.to.mp3.openflacfile_class.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4j.object.JavaObject _nt_openfile = null;
	public b4a.example.dateutils _dateutils = null;
	public com.sysaro.audio.converter.flac.to.mp3.main _main = null;
	public com.sysaro.audio.converter.flac.to.mp3.class_settingmore _class_settingmore = null;
	public com.sysaro.audio.converter.flac.to.mp3.bg_convertmultifiles _bg_convertmultifiles = null;
	public com.sysaro.audio.converter.flac.to.mp3.starter _starter = null;
	public com.sysaro.audio.converter.flac.to.mp3.mp3_buil_inreader _mp3_buil_inreader = null;
	public com.sysaro.audio.converter.flac.to.mp3.utils _utils = null;
	public com.sysaro.audio.converter.flac.to.mp3.httputils2service _httputils2service = null;
	public com.sysaro.audio.converter.flac.to.mp3.xuiviewsutils _xuiviewsutils = null;
	public String  _class_globals() throws Exception{
_nt_openfile = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// wraps this instance so that opensinglefile can be called through RunMethod
_nt_openfile = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
return "";
}
public anywheresoftware.b4a.objects.IntentWrapper  _open_file() throws Exception{
String[] _mimetypes = new String[2];
java.util.Arrays.fill(_mimetypes, "");
_mimetypes[0] = "audio/x-flac";
_mimetypes[1] = "audio/flac";
anywheresoftware.b4a.keywords.Common.LogImpl("19240597","Can phai test voi api moi",0);
// RunMethod looks up opensinglefile by name on the wrapped instance, so renaming that method or
// changing its String[] parameter breaks this call when it runs, not when it compiles.
return (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (Intent)(_nt_openfile.RunMethod("opensinglefile", new Object[]{_mimetypes})));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are dispatched here; every call records the sender and reports SubNotFound.
return BA.SubDelegator.SubNotFound;
}
public Intent  opensinglefile(String[] _mimetypes) {
Intent _i1 = new Intent("android.intent.action.OPEN_DOCUMENT");
if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) { 
_i1.setType(_mimetypes.length==1 ? _mimetypes[0] : "*/*");
if (_mimetypes.length>0) { 
_i1.putExtra("android.intent.extra.MIME_TYPES",_mimetypes);}
 }else {
// older versions take the MIME types joined with "|"
int _length = _mimetypes.length;
String _e = "";
for (int _i = 0; _i < _length; _i++) {
_e = _e+_mimetypes[_i]+"|";
 }
// Drops the trailing separator: {"audio/x-flac","audio/flac"} builds "audio/x-flac|audio/flac|"
// and becomes "audio/x-flac|audio/flac".
_i1.setType(_e.substring(0,_e.length()-1));
 }
// Lets the user pick several files at once, so whoever handles the result must accept more than
// one selected document.
_i1.putExtra("android.intent.extra.ALLOW_MULTIPLE",true);
_i1.addCategory("android.intent.category.OPENABLE");
_i1.putExtra("android.content.extra.SHOW_ADVANCED",true);
_i1.putExtra("android.content.extra.FANCY",true);
_i1.putExtra("android.content.extra.SHOW_FILESIZE",true);
return _i1;
}
public Intent  openfolder() {
// Asks the user for a whole directory; unlike opensinglefile, it sets no type and no extras.
Intent _i1 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
_i1.addCategory("android.intent.category.DEFAULT");
return _i1;
}
}
