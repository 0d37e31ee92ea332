// Stand-in for the SiFli reader SDK's SFReaderManagerCallback (not served by Maven Central).
package com.sifli.siflireadersdk.reader;

import com.sifli.siflireadersdk.error.SFError;
import com.sifli.siflireadersdk.result.SFReaderResult;

public interface SFReaderManagerCallback {
    void onManagerStatusChanged(int state);

    void onProgress(long current, long total);

    void onComplete(boolean success, SFReaderResult result, SFError error);
}
