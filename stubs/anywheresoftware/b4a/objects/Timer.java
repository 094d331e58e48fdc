// Stand-in for the B4A runtime's Timer: while enabled, raises <event>_tick every interval ms.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName + "_tick";
		this.interval = interval;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) BA.post(this, interval);
	}
	public void run() {
		if (enabled) {
			BA.post(this, interval);
			ba.raiseEvent(this, eventName);
		}
	}
}
