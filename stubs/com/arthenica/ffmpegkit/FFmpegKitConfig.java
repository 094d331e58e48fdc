// Stand-in for FFmpegKit's FFmpegKitConfig: keeps the statistics callback for the next runs.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
	static volatile StatisticsCallback statisticsCallback;

	public static void enableStatisticsCallback(StatisticsCallback callback) {
		statisticsCallback = callback;
	}
}
