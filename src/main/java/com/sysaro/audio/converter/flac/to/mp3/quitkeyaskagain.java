/*
 * Closes the app only when the user presses quit twice in quick succession. Each _showquittoast
 * call shows the stored message and raises a press level by 1.3. A one-second tim1 timer lowers
 * the level by 0.49 while it is positive, and a 100 ms tim2 timer finishes the task's activities
 * and exits once the level reaches 2. Both timers start in _initialize, so the level only decays
 * and triggers an exit after that call.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// class này là bắt sự kiện thoát ứng dụng! Nếu thoát có thông bảo!
// thoat 1 lan thi hien thong bao!
// thoat hai lan lien se thoat ungd dung!
public class quitkeyaskagain extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.sysaro.audio.converter.flac.to.mp3.quitkeyaskagain");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.sysaro.audio.converter.flac.to.mp3.quitkeyaskagain.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.Timer _quittimer = null;
	public anywheresoftware.b4a.objects.Timer _quitchecktimer = null;
	/**
	 * Accumulated quit pressure; a value of 2 or more triggers the exit on the next tim2 tick.
	 */
	public float _quitpresslevel = 0f;
	public String _toastmessage = "";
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
_quittimer = new anywheresoftware.b4a.objects.Timer();
_quitchecktimer = new anywheresoftware.b4a.objects.Timer();
_quitpresslevel = 0f;
_toastmessage = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _thongbao) throws Exception{
innerInitialize(_ba);
// Resets the level so that reinitializing never carries over earlier presses.
_quitpresslevel = (float) (0);
_quittimer.Initialize(ba,"tim1",(long) (1000));
_quittimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Checking every 100 ms means the app closes at most about a tenth of a second after the press
// that crosses the threshold.
_quitchecktimer.Initialize(ba,"tim2",(long) (100));
_quitchecktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_toastmessage = _thongbao;
return "";
}
public String  _showquittoast() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_toastmessage),anywheresoftware.b4a.keywords.Common.False);
// A second press with no decay tick in between gives 2.6, and after one tick it gives 0.81 + 1.3 =
// 2.11; both close the app. After two ticks, 0.32 + 1.3 = 1.62 stays below 2 and only shows the
// toast again.
_quitpresslevel = (float) (_quitpresslevel+1.3);
return "";
}
public String  _tim1_tick() throws Exception{
// the press level decays every second
if (_quitpresslevel>0) { 
// The check runs before the subtraction, so the level can end slightly below zero: after three
// ticks 1.3 becomes about -0.17, and a later press then reaches only about 1.13.
_quitpresslevel = (float) (_quitpresslevel-0.49);}
return "";
}
public String  _tim2_tick() throws Exception{
if (_quitpresslevel>=2) { 
_closeallactivities();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _closeallactivities() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
// finishAffinity closes this activity and the ones below it in the same task before
// ExitApplication ends the process.
_jo.RunMethod("finishAffinity",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
}
