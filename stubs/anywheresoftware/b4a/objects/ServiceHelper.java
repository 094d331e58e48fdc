// Stand-in for the B4A runtime's ServiceHelper: starts services and hands them their start
// intents. There is no starter service to wait for, so a start goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}
	public static void init() {
	}
	public static class StarterHelper {
		// each entry: the service class, the sub and its arguments, called once that service starts
		private static final ArrayList<Object[]> delayedCalls = new ArrayList<Object[]>();

		public static void waitForStart(Class<?> cls, String sub, Object[] args) {
			delayedCalls.add(new Object[] {cls, sub, args});
		}
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
			context.startService(intent);
		}
		public static boolean startFromServiceCreate(BA ba, boolean b) {
			return true;
		}
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			for (Object[] call : new ArrayList<Object[]>(delayedCalls))
				if (call[0] == ba.service.getClass()) {
					delayedCalls.remove(call);
					ba.raiseEvent(null, (String) call[1], (Object[]) call[2]);
				}
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			BA.post(r, 0);
		}
		public static void removeWaitForLayout() {
		}
		// the start intent, or the broadcast that a receiver put under b4a_internal_intent
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}
	}
}
