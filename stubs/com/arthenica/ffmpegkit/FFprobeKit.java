// Stand-in for FFmpegKit's FFprobeKit (not served): there is no ffprobe here, so each command
// fails with return code 1 and no probe output; executeAsync hands that session to its callback.
package com.arthenica.ffmpegkit;

public final class FFprobeKit {

    public interface FFprobeSessionCompleteCallback {
        void apply(FFprobeSession session);
    }

    private FFprobeKit() {}

    public static FFprobeSession execute(String command) {
        return new FFprobeSession(command, new ReturnCode(FFmpegKit.NOT_RUN), "");
    }

    public static FFprobeSession executeAsync(String command, FFprobeSessionCompleteCallback callback) {
        FFprobeSession session = execute(command);
        callback.apply(session);
        return session;
    }
}
