// Stand-in for FFmpegKit's ReturnCode: the exit value of an ffmpeg run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
	private final int value;

	ReturnCode(int value) {
		this.value = value;
	}
	public static boolean isSuccess(ReturnCode returnCode) {
		return returnCode != null && returnCode.value == 0;
	}
	// the value that FFmpegKit gives a cancelled run
	public static boolean isCancel(ReturnCode returnCode) {
		return returnCode != null && returnCode.value == 255;
	}
}
