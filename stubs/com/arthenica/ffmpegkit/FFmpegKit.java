// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served): this build has no ffmpeg, so every
// command fails at once (return code 1, no output); the sessions run are kept for listSessions.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public final class FFmpegKit {
    /** The return code of a command that could not run: there is no ffmpeg here. */
    static final int NOT_RUN = 1;

    private static final List<FFmpegSession> sessions = new ArrayList<>();

    private FFmpegKit() {}

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command, new ReturnCode(NOT_RUN), "");
        synchronized (sessions) {
            sessions.add(session);
        }
        return session;
    }

    public static List<FFmpegSession> listSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }
}
