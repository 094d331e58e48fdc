// Stand-in for the B4A runtime's Common keywords, written from this app's callers: resumable subs
// (WaitFor, Sleep, return values), delayed sub calls that start a service when needed, and the
// small helpers the modules call.
package anywheresoftware.b4a.keywords;

import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
	public static final File File = new File();
	public static final Application Application = new Application();
	public static final Bit Bit = new Bit();

	public static class Application {
		public String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}
	public static class Bit {
		public int Or(int a, int b) {
			return a | b;
		}
	}
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.waitFor(event, ba, rs, senderFilter);
	}
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.post(new Runnable() {
			public void run() {
				rs.resumeNow(ba, null);
			}
		}, ms);
	}
	// raises complete with the value, sender rs, so that a WaitFor set after the call still gets it
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.post(new Runnable() {
			public void run() {
				BA.resumeWaitFor("complete", rs, new Object[] {value});
			}
		}, 0);
	}
	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(component, sub, new Object[0]);
	}
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(component, sub, new Object[] {arg});
	}
	// runs the sub on the module's processBA; a service that is not running is started first
	private static void callSubDelayed(final Object component, final String sub, final Object[] args) {
		BA.post(new Runnable() {
			public void run() {
				try {
					Class<?> cls = (Class<?>) component;
					BA target = (BA) cls.getField("processBA").get(null);
					if (Service.class.isAssignableFrom(cls) && (target == null || target.service == null)) {
						ServiceHelper.StarterHelper.waitForStart(cls, sub, args);
						BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
					} else
						target.raiseEvent(null, sub, args);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}, 0);
	}
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}
	public static long Round(double d) {
		return Math.round(d);
	}
	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.Initialize();
		list.getObject().addAll(Arrays.asList(array));
		return list;
	}
	public static Object LastException(BA ba) {
		return BA.getLastException();
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	// ends the process as Android does; System.exit would end a host JVM too
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	// no progress dialog is ever shown here
	public static void ProgressDialogHide() {
	}
	/**
	 * This stub ignores the format and uses String.valueOf, so a whole double prints as 5.0. B4A's
	 * formatter would print it as 5.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}
}
