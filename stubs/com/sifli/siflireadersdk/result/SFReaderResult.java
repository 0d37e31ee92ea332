// Stand-in for the SiFli reader SDK's SFReaderResult (not served): the request a completion answers
// and the files it received.
package com.sifli.siflireadersdk.result;

import java.util.ArrayList;
import java.util.List;

public class SFReaderResult {
    private final int requestCommand;
    private final List<String> rcvFiles = new ArrayList<>();

    public SFReaderResult(int requestCommand) {
        this.requestCommand = requestCommand;
    }

    public int getRequestCommand() {
        return requestCommand;
    }

    public List<String> getRcvFiles() {
        return rcvFiles;
    }
}
