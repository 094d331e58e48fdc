// Stand-in for FFmpegKit's Statistics: one ffmpeg progress record.
package com.arthenica.ffmpegkit;

public class Statistics {
	private final double time;

	Statistics(double time) {
		this.time = time;
	}
	// the time that the output has reached, in milliseconds
	public double getTime() {
		return time;
	}
}
