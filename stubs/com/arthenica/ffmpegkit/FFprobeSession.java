// Stand-in for FFmpegKit's FFprobeSession (not served): one ffprobe command run.
package com.arthenica.ffmpegkit;

public class FFprobeSession extends FFmpegSession {
    FFprobeSession(String command, ReturnCode returnCode, String output) {
        super(command, returnCode, output);
    }
}
