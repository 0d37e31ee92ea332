// Stand-in for FFmpegKit's FFmpegSession (not served): one command run, its return code and output.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String command;
    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(String command, ReturnCode returnCode, String output) {
        this.command = command;
        this.returnCode = returnCode;
        this.output = output;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /**
     * Fixed when the session is built here; in FFmpegKit it joins the session's logs.
     */
    public String getOutput() {
        return output;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + command + ", returnCode=" + returnCode
                + ", output=" + output + "}";
    }
}
