// Stand-in for the B4A runtime's Phone library: the SDK version, broadcasts and the wake state.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	public void SendBroadcastIntent(Intent intent) {
		BA.applicationContext.sendBroadcast(intent);
	}
	public static class PhoneWakeState {
		// nothing here takes a partial lock, so there is none to release
		public void ReleasePartialLock() {
		}
	}
}
