// Stand-in for FFmpegKit's MediaInformation: what ffprobe found of a file.
package com.arthenica.ffmpegkit;

public class MediaInformation {
	private final String duration;

	MediaInformation(String duration) {
		this.duration = duration;
	}
	// the duration in seconds, as ffprobe prints it
	public String getDuration() {
		return duration;
	}
}
