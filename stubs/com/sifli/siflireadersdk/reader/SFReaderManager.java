// Stand-in for the SiFli reader SDK's SFReaderManager (not served): this build has no SiFli
// transport to the watch, so each request completes at once as failed, with its command number.
package com.sifli.siflireadersdk.reader;

import android.app.Application;

import com.sifli.siflireadersdk.error.SFError;
import com.sifli.siflireadersdk.result.SFReaderResult;

public class SFReaderManager {
    /** Command numbers of the requests, as the callers' completion handling tells them apart. */
    public static final int COMMAND_READ_ASSET = 17;
    public static final int COMMAND_ASSET_OPTION = 19;
    /** The stand-in's own error code for "no SiFli SDK in this build". */
    public static final int ERROR_NO_SDK = -1;

    private static final SFReaderManager INSTANCE = new SFReaderManager();

    private Application application;
    private SFReaderManagerCallback callback;

    private SFReaderManager() {}

    public static SFReaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void setManagerCallback(SFReaderManagerCallback callback) {
        this.callback = callback;
    }

    public void assetOptionRequest(boolean enable, String mac) {
        fail(COMMAND_ASSET_OPTION, mac);
    }

    public void readAssetRequest(String saveDir, String mac) {
        fail(COMMAND_READ_ASSET, mac);
    }

    private void fail(int command, String mac) {
        if (callback != null) {
            String msg = application == null ? "not initialised" : "SiFli reader not available for " + mac;
            callback.onComplete(false, new SFReaderResult(command), new SFError(ERROR_NO_SDK, msg));
        }
    }
}
