/*
 * Runs an Android background service that converts a queue of audio files to MP3 with FFmpegKit
 * and reports to the main module. A receiver starts the service, and the lifecycle callbacks
 * forward to B4A events through the shared processBA. ConvertListFile walks the static _filelist.
 * For each existing file it builds an input/output map, deletes any older MP3 of the same name in
 * the internal directory, and waits on runconvertmedia. That sub builds the FFmpeg argument list
 * and passes it to InitializeConvert, which runs runconvertjob on a background thread and resumes
 * the sub through the convertmedia_ready event. Per-file status text, percent progress and the
 * final all-succeeded flag reach main through CallSubDelayed2.
 */
package com.sysaro.audio.converter.flac.to.mp3;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class bg_convertmultifiles extends android.app.Service{
	/**
	 * Wraps the received intent as the b4a_internal_intent extra of an intent aimed at the
	 * service, then starts the service through StarterHelper. A null intent starts the service
	 * with no extra.
	 */
	public static class bg_convertmultifiles_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (bg_convertmultifiles) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, bg_convertmultifiles.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

}
    /**
     * Set in onCreate and cleared in onDestroy. ConvertListFile reaches main's update subs through
     * it.
     */
    static bg_convertmultifiles mostCurrent;
	/**
	 * Static, so it is shared by every service instance. The setup under the null check runs on
	 * the first onCreate, and onDestroy clears only processBA.service, never processBA itself.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bg_convertmultifiles.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
         mostCurrent = this;
        if (processBA == null) {
		    if (BA.isShellModeRuntimeCheck(processBA = new BA(this, null, null, "com.sysaro.audio.converter.flac.to.mp3", "com.sysaro.audio.converter.flac.to.mp3.bg_convertmultifiles"))) 
                processBA.raiseEvent2(null, true, "SHELL", false);
		    // Main's process globals are initialized by reflection before this module's subs are
		    // loaded into htSubs, where handleStart and raiseEvent look them up. Any failure is
		    // rethrown unchecked and aborts creation.
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		    processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh ServiceHelper and service link are made for each instance, because processBA
        // outlives earlier instances.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.sysaro.audio.converter.flac.to.mp3.bg_convertmultifiles", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When StarterHelper is not ready, the empty branch leaves service_create to the deferred
        // Runnable in onStartCommand, which raises it before service_start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				

		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bg_convertmultifiles) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
            
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper can run the start now, handleStart is called through the first
    	// Runnable. Otherwise the Runnable queued by addWaitForLayout raises service_create, then
    	// service_start, and then removes itself from the wait list.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
            handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bg_convertmultifiles) Create **");
				    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after its process is killed
		// unless a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bg_convertmultifiles) Start **");
    	// service_start gets an IntentWrapper only when the sub declares a parameter. If htSubs
    	// has no such sub, nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (bg_convertmultifiles) Timeout **");
        // The start id reaches service_timeout inside a Map under the key StartId.
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (bg_convertmultifiles) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Drops the per-instance links and marks processBA paused, while processBA itself is kept
        // for a later instance.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Binding is not offered, so clients can only start the service.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
/**
 * Holds the input paths as strings. ConvertListFile reads its size once when its loop starts, so
 * the loop bound does not follow later changes to the list.
 */
public static anywheresoftware.b4a.objects.collections.List _filelist = null;
/**
 * Both values are copied into each job map just before that job starts, so a change made between
 * files applies to the following files.
 */
public static String _audiobit = "";
public static String _audiorate = "";
public main _main = null;
public class_settingmore _class_settingmore = null;
public starter _starter = null;
public mp3_buil_inreader _mp3_buil_inreader = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static void  _addtogallery_complete() throws Exception{
}
public static void  _complete(String _thanhcong) throws Exception{
}
/**
 * Starts the conversion loop and returns at its first wait. _target is passed unchanged to every
 * job.
 */
public static void  _convertlistfile(Object _target) throws Exception{
new ResumableSub_ConvertListFile(null,_target).resume(processBA, null);
}
/**
 * State machine for the loop: state holds the next step and _i the current index. _alldone starts
 * true and is set false only when a job result is not OK.
 */
public static class ResumableSub_ConvertListFile extends BA.ResumableSub {
public ResumableSub_ConvertListFile(bg_convertmultifiles parent,Object _target) {
this.parent = parent;
this._target = _target;
}
int limit3;
int step3;
bg_convertmultifiles parent;
fileutils _myfile = null;
int _i = 0;
String _pathfiletoconvert = "";
String _noidungthongbaochuyendoi = "";
anywheresoftware.b4a.objects.collections.Map _mapguiconvert = null;
String _thanhcong = "";
boolean _alldone = true;
Object _target;
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_myfile = new fileutils();
_myfile._initialize(processBA);
if (true) break;

case 1:
this.state = 14;
// With an empty list limit3 is -1, so the test in state 15 fails at once and state 14 reports
// true. With three files limit3 is 2, and _i runs through 0, 1 and 2.
step3 = 1;
limit3 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 15:
// Defaults to state 14, which comes after the loop, and moves to state 3 while _i is within
// bounds. step3 is only ever 1 here.
this.state = 14;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 3;
if (true) break;

case 16:
// State 13, where every path through the loop body ends, routes here to advance the index.
this.state = 15;
_i = ((int)(0 + _i + step3)) ;
if (true) break;

case 3:
this.state = 4;
_pathfiletoconvert = "";
_pathfiletoconvert = BA.ObjectToString(_filelist.Get(_i));
_noidungthongbaochuyendoi = "";
// For the second of five files at /music/a.flac, the label reads "Current: 2/5", a newline, and
// "Converting file:a.flac".
_noidungthongbaochuyendoi = "Current: "+BA.NumberToString((_i+1))+"/"+BA.NumberToString(_filelist.getSize())+"\nConverting file:"+_getfilename(_pathfiletoconvert);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"capnhatlbl_dangchuyen",(Object)(_noidungthongbaochuyendoi));
 if (true) break;

case 4:
this.state = 13;
// A missing input goes to state 12, where it is only logged, and _alldone is left as it was.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_getparentdir(_pathfiletoconvert),_getfilename(_pathfiletoconvert))) {
this.state = 6;
}
else {
this.state = 12;
}
if (true) break;

case 6:
this.state = 7;
_mapguiconvert = new anywheresoftware.b4a.objects.collections.Map();
_mapguiconvert.Initialize();
_mapguiconvert.Put((Object)("pathfilevao"),(Object)(_pathfiletoconvert));
// The output always goes to the internal directory, named after the input minus its extension:
// /music/a.flac becomes a.mp3 there. Two inputs with the same base name map to the same output
// path.
_mapguiconvert.Put((Object)("pathfilera"),(Object)(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_getfilenamewithoutextension(_pathfiletoconvert)+".mp3"));
 if (true) break;

case 7:
this.state = 10;
// an older output file with the same name is removed first
if (anywheresoftware.b4a.keywords.Common.File.Exists(_getparentdir(BA.ObjectToString(_mapguiconvert.Get((Object)("pathfilera")))),_getfilename(BA.ObjectToString(_mapguiconvert.Get((Object)("pathfilera")))))) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.Delete(_getparentdir(BA.ObjectToString(_mapguiconvert.Get((Object)("pathfilera")))),_getfilename(BA.ObjectToString(_mapguiconvert.Get((Object)("pathfilera")))));
 if (true) break;

case 10:
this.state = 13;
_mapguiconvert.Put((Object)("audiorate"),(Object)(_audiorate));
_mapguiconvert.Put((Object)("audiobit"),(Object)(_audiobit));
// The sub resumes when the converting sub returns. Its result, "OK" or "ERROR", arrives as result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _startconvertmedia(_mapguiconvert,_target));
this.state = 17;
return;
case 17:
this.state = 13;
_thanhcong = (String) result[0];
// a failed file is not added to the gallery
if (_thanhcong.equals("OK") == false) { _alldone = false; break; }
// Reached only on OK. The loop resumes in state 18 once addtogallery_complete is raised, and only
// then moves to the next file.
_myfile._addtogallery(bg_convertmultifiles.getObject(),anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_getfilenamewithoutextension(_pathfiletoconvert)+".mp3");
anywheresoftware.b4a.keywords.Common.WaitFor("addtogallery_complete", processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 13;
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("17274530","Bo qua di",0);
 if (true) break;

case 14:
this.state = -1;
// This runs after the loop, with False when a file failed to convert. A skipped file doesn't count.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"ket_thuc_chuyen_doi",(Object)(_alldone));
 if (true) break;
            }
        }
    }
}
/**
 * Raised from the statistics callback in runconvertjob, with the progress as a string. The value
 * is divided by the fixed constant, multiplied by 100, clamped to 0..100 and rounded before main's
 * update_value_convert_percent receives it. A negative value arrives as 0, and anything above 100
 * arrives as 100.
 */
public static String  _currentprocess_converting(Object _progress) throws Exception{
double _percent = 0;
_percent = (BA.ObjectToNumber(_progress)/1.00043404E08*100);
if ((_percent>100)) { 
_percent = 100;};
if ((_percent<0)) { 
_percent = 0;};
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"update_value_convert_percent",(Object)(anywheresoftware.b4a.keywords.Common.Round(_percent)));
return "";
}
public static void  _convertmedia_ready(boolean _success) throws Exception{
}
// returns the processBA field of this service class, read by reflection
public static Object  _getba() throws Exception{
JavaObject _jo = new JavaObject();
// getObject().toString() has the form "class com.sysaro...bg_convertmultifiles". substring(6)
// drops the "class " prefix, leaving the fully qualified name that InitializeStatic needs.
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
// GetField returns the static processBA declared above. InitializeConvert takes it as its first
// argument and raises the ready event through it.
return _jo.GetField("processBA");
}
public static String  _getfilenamewithoutextension(String _path) throws Exception{
// Only the last dot splits the name: /music/a.live.flac gives a.live.
String _name = _getfilename(_path);
// A name without a dot is returned whole.
return _name.lastIndexOf(".") == -1 ? _name : _name.substring(0, _name.lastIndexOf("."));
}
public static String  _getfilename(String _path) throws Exception{
// Takes everything after the last slash. A path with no slash is returned whole, because
// lastIndexOf gives -1 and the substring starts at 0. A path ending in a slash gives an empty
// string.
return _path.substring(_path.lastIndexOf("/") + 1);
}
public static String  _getparentdir(String _path) throws Exception{
if (_path.equals("/")) {
return "/";
}
// For /music/a.flac the last slash is at 6, so the result is /music. For /a.flac the slash is at
// 0, and the ternary keeps "/" rather than an empty string. For /music/ the trailing slash is
// trimmed first, which leaves the slash at 0, so the result is "/".
int _index = _path.lastIndexOf("/");
// a trailing slash is dropped before looking for the parent
String _trimmed = _index == _path.length() - 1 ? _path.substring(0, _index) : _path;
int _index2 = _trimmed.lastIndexOf("/");
return _trimmed.substring(0, _index2 != 0 ? _index2 : 1);
}
public static String  _plus_to_music_galery(String _filename) throws Exception{
// Asks the media scanner to index a file from the internal directory.
String _path = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
Phone _phone = new Phone();
if (_phone.getSdkVersion()<=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
IntentWrapper _intent = new IntentWrapper();
_intent.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_path);
_phone.SendBroadcastIntent(_intent.getObject());
} else {
JavaObject _ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
JavaObject _mediascanner = new JavaObject();
_mediascanner.InitializeStatic("android.media.MediaScannerConnection");
Object _listener = _mediascanner.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanFileCompleted",anywheresoftware.b4a.keywords.Common.Null);
_mediascanner.RunMethod("scanFile",new Object[]{_ctxt.getObject(),new String[]{_path},new String[]{BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)},_listener});
}
return "";
}
public static String  _process_globals() throws Exception{
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_filelist = new anywheresoftware.b4a.objects.collections.List();
_audiobit = "";
_audiorate = "";
return "";
}
/**
 * The params follow OnScanCompletedListener.onScanCompleted: the scanned path first, then the
 * content URI, and both are logged. The listener method returns void, so Null is returned.
 */
public static Object  _scanfilecompleted_event(String _event,Object[] _params) throws Exception{
String _path = "";
String _uri = "";
_path = BA.ObjectToString(_params[(int) (0)]);
_uri = BA.ObjectToString(_params[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("17143425",_path,0);
anywheresoftware.b4a.keywords.Common.LogImpl("17143426",_uri,0);
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Runs runconvertmedia up to its first Sleep, then returns a wrapper. The WaitFor("complete") in
 * ConvertListFile resumes once the sub calls ReturnFromResumableSub.
 */
public static Common.ResumableSubWrapper  _startconvertmedia(anywheresoftware.b4a.objects.collections.Map _mapinputconvert,Object _target) throws Exception{
ResumableSub_runconvertmedia rsub = new ResumableSub_runconvertmedia(null,_mapinputconvert,_target);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Copies the job map into fields, builds the FFmpeg argument list, runs the job in the background
 * and returns OK or ERROR.
 */
public static class ResumableSub_runconvertmedia extends BA.ResumableSub {
public ResumableSub_runconvertmedia(bg_convertmultifiles parent,anywheresoftware.b4a.objects.collections.Map _mapinputconvert,Object _target) {
this.parent = parent;
this._mapinputconvert = _mapinputconvert;
this._target = _target;
}
bg_convertmultifiles parent;
anywheresoftware.b4a.objects.collections.Map _mapinputconvert;
Object _target;
String _pathfilevao = "";
String _pathfilera = "";
String _audiorate = "";
String _audiobit = "";
anywheresoftware.b4a.objects.collections.List _commandag = null;
boolean _thanhcong = false;
JavaObject _nativeme = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_pathfilevao = BA.ObjectToString(_mapinputconvert.Get((Object)("pathfilevao")));
_pathfilera = BA.ObjectToString(_mapinputconvert.Get((Object)("pathfilera")));
_audiorate = BA.ObjectToString(_mapinputconvert.Get((Object)("audiorate")));
_audiobit = BA.ObjectToString(_mapinputconvert.Get((Object)("audiobit")));
_commandag = new anywheresoftware.b4a.objects.collections.List();
_commandag.Initialize();
// Argument order: -y overwrites the output, -i names the input, -ar sets the sample rate, -ab sets
// the bitrate and -acodec libmp3lame selects the MP3 encoder, with the output path last. With
// 44100 and 320k the list reads -y -i in.flac -ar 44100 -ab 320k -acodec libmp3lame out.mp3.
_commandag.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-y","-i",_pathfilevao,"-ar",_audiorate,"-ab",_audiobit,"-acodec","libmp3lame",_pathfilera}));
// Two zero-length sleeps hand control back to the message loop twice. This lets queued messages,
// such as the status label update, run before the job starts.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 2;
return;
case 2:
this.state = -1;
// Calls InitializeConvert, defined in this class, through the context held by processBA.
_nativeme = new JavaObject();
_nativeme.InitializeContext(processBA);
_nativeme.RunMethod("InitializeConvert",new Object[]{_getba(),(Object)("convertmedia"),(Object)(_commandag.getObject()),(Object)(_pathfilevao)});
// Must come after InitializeConvert. The background job raises convertmedia_ready, and its Boolean
// arrives as result[0] in state 3.
anywheresoftware.b4a.keywords.Common.WaitFor("convertmedia_ready", processBA, this, null);
this.state = 3;
return;
case 3:
this.state = -1;
// This is true when the conversion succeeded. It is false when it failed, was cancelled or threw.
_thanhcong = (Boolean) result[0];
// Runs after every job, whether it succeeded or failed: it hides any progress dialog and releases
// the partial wake lock.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_wakestate.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_thanhcong ? "OK" : "ERROR");
return;
            }
        }
    }
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
// runs the conversion in the background and raises <eventname>_ready when it ends
public void InitializeConvert(BA ba, String eventname, final ArrayList<String> commandaggrument, final String filevao) {
    // BA.runAsync runs call() on a background thread. On an exception it raises the event with the
    // given default {false}. Otherwise it raises it with whether the conversion succeeded.
    BA.runAsync(ba, this, eventname + "_ready", new Object[]{false}, new Callable<Object[]>() {
        @Override
        public Object[] call() throws Exception {
            // runconvertjob blocks this background thread until FFmpeg ends, and its boolean
            // becomes the only event parameter.
            return new Object[]{runconvertjob(commandaggrument, filevao)};
        }
    });
}
/**
 * Probes the input for its duration, registers progress reporting, runs FFmpeg synchronously, and
 * returns whether the return code is a success.
 */
public boolean runconvertjob(ArrayList<String> arguments, String inputpath) {
    MediaInformationSession session = FFprobeKit.getMediaInformation(inputpath);
    // Stays 0 when probing fails, the text is empty or it can't be parsed. A parsed value is
    // truncated, so 12.9 becomes 12.
    long duration = 0L;
    if (session != null && session.getMediaInformation() != null) {
        String durationText = session.getMediaInformation().getDuration();
        if (durationText != null && !durationText.isEmpty()) {
            try {
                duration = (long) Double.parseDouble(durationText);
            } catch (NumberFormatException e) {
                Log.e("FFmpegKit", "Cannot parse duration: " + durationText, e);
            }
        }
    }
    Log.d("FFmpegKit", "Total duration = " + duration);
    final long totalDuration = duration;
    // progress is reported to currentprocess_converting
    FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
        @Override
        public void apply(Statistics statistics) {
            // getTime() is multiplied by 1000 and then taken as a percentage of totalDuration. For
            // example, 1.5 becomes 1500, and with totalDuration 3000 the progress is 50. Without a
            // duration the progress stays 0. The value is raised from FFmpeg's thread as a string.
            long time = (long) (statistics.getTime() * 1000.0);
            int progress = totalDuration > 0L ? (int) (time * 100L / totalDuration) : 0;
            processBA.raiseEventFromDifferentThread(this, null, 0, "currentprocess_converting", false, new Object[]{String.valueOf(progress)});
        }
    });
    // executeWithArguments runs synchronously on this thread. The return code of the finished
    // session sets both the finishjob status and the result.
    ReturnCode returnCode = FFmpegKit.executeWithArguments(arguments.toArray(new String[arguments.size()])).getReturnCode();
    String status = ReturnCode.isSuccess(returnCode) ? "OK" : ReturnCode.isCancel(returnCode) ? "CANCEL" : "ERROR";
    // finishjob receives OK, CANCEL or ERROR. The returned boolean is true only for a success, so
    // a cancelled job counts as failed.
    processBA.raiseEventFromDifferentThread(this, null, 0, "finishjob", false, new Object[]{status});
    return ReturnCode.isSuccess(returnCode);
}
}
