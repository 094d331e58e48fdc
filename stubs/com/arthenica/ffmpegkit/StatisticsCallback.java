// Stand-in for FFmpegKit's StatisticsCallback: told of each ffmpeg progress record.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
	void apply(Statistics statistics);
}
