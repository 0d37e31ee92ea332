// Stand-in for the SiFli reader SDK's SFError (com.sifli.siflireadersdk, not served by Maven Central).
package com.sifli.siflireadersdk.error;

public class SFError {
    private final int code;
    private final String msg;

    public SFError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg + " (" + code + ")";
    }
}
