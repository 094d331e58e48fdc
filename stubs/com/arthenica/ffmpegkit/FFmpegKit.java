// Stand-in for FFmpegKit: runs Debian's ffmpeg executable with the given arguments and reports
// each progress record that it writes to stderr to the statistics callback.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegKit {
	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

	public static FFmpegSession executeWithArguments(String[] arguments) {
		ArrayList<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin"));
		command.addAll(Arrays.asList(arguments));
		try {
			Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			InputStream err = process.getErrorStream();
			StringBuilder record = new StringBuilder();
			for (int c = err.read(); c != -1; c = err.read()) {
				if (c != '\r' && c != '\n') {
					record.append((char) c);
					continue;
				}
				Matcher m = TIME.matcher(record);
				StatisticsCallback callback = FFmpegKitConfig.statisticsCallback;
				if (m.find() && callback != null)
					callback.apply(new Statistics(((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Double.parseDouble(m.group(3))) * 1000));
				record.setLength(0);
			}
			return new FFmpegSession(new ReturnCode(process.waitFor()));
		} catch (IOException | InterruptedException e) {
			// If ffmpeg cannot be started or the wait is interrupted, this stub throws, whereas
			// FFmpegKit catches the failure and ends the session as failed.
			throw new RuntimeException(e);
		}
	}
}
