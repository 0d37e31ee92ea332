// Stand-in for iFlytek's SpeechError (com.iflytek.cloud, not served by Maven Central).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The stand-in's own code for an empty text. */
    public static final int EMPTY_TEXT = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    @Override
    public String toString() {
        return getErrorDescription() + " (" + errorCode + ")";
    }
}
