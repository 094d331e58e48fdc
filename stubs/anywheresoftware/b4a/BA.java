// Stand-in for the B4A runtime's BA, written from this app's callers: it holds a module's context
// and subs, raises events to them (resuming a waiting resumable sub first) and runs work off and on
// the main thread.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	// each entry: the event, the sender filter, the waiting resumable sub and its BA
	private static final ArrayList<Object[]> waitFors = new ArrayList<Object[]>();
	private static Exception lastException;
	public final Context context;
	public final Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public Service service;

	/**
	 * This stub keeps neither the shared BA, the package name nor the class name, which B4A's BA
	 * stores. eventsTarget is always null here, so subs run as static methods.
	 */
	public BA(Context context, Object notUsed, BA sharedProcessBA, String packageName, String className) {
		this.context = context;
		this.eventsTarget = null;
		applicationContext = context.getApplicationContext();
	}
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(Locale.ROOT), m);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/**
	 * This stub ignores allowDuringPause and throwIfMissing, so a missing sub always gives null.
	 * B4A's BA throws for a missing sub when throwIfMissing is set, and holds back events while
	 * its activity is paused unless they are allowed.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		event = event.toLowerCase(Locale.ROOT);
		if (resumeWaitFor(event, sender, params)) return null;
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) return null;
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwIfMissing, final Object[] params) {
		post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwIfMissing, params);
			}
		}, 0);
	}
	public static void runAsync(final BA ba, final Object sender, final String fullEventName, final Object[] errorResult, final Callable<Object[]> callable) {
		new Thread() {
			public void run() {
				Object[] result;
				try {
					result = callable.call();
				} catch (Exception e) {
					Log.e("B4A", fullEventName, e);
					result = errorResult;
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, fullEventName, false, result);
			}
		}.start();
	}
	public static void post(Runnable r, long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
	}
	public static void waitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
		waitFors.add(new Object[] {event.toLowerCase(Locale.ROOT), senderFilter, rs, ba});
	}
	// resumes the sub that waits for this event from this sender; a wrapper filter matches what it wraps
	public static boolean resumeWaitFor(String event, Object sender, Object[] params) {
		for (Object[] w : waitFors) {
			Object filter = w[1] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w[1]).getObject() : w[1];
			if (w[0].equals(event) && (filter == null || filter == sender)) {
				waitFors.remove(w);
				((ResumableSub) w[2]).resumeNow((BA) w[3], params);
				return true;
			}
		}
		return false;
	}
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
		public void resumeNow(BA ba, Object[] result) {
			try {
				resume(ba, result);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	public static Exception getLastException() {
		return lastException;
	}
	/**
	 * This is an empty body here, so no pause is ever recorded and no event is held back.
	 */
	public void setActivityPaused(boolean paused) {
	}
	public Object runHook(String hook, Object target, Object[] args) {
		return raiseEvent2(target, true, hook, false, args);
	}
	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static String NumberToString(long n) {
		return String.valueOf(n);
	}
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}
	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : (long) ObjectToNumber(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
}
