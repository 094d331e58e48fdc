// Stand-in for FFmpegKit's FFprobeKit: asks Debian's ffprobe executable for a file's duration.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FFprobeKit {
	public static MediaInformationSession getMediaInformation(String path) {
		try {
			Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
					"-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
			String duration = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
			boolean found = process.waitFor() == 0 && !duration.isEmpty();
			return new MediaInformationSession(found ? new MediaInformation(duration) : null);
		} catch (IOException | InterruptedException e) {
			// A start or wait failure throws here, whereas FFprobeKit ends the session as failed.
			throw new RuntimeException(e);
		}
	}
}
