// Stand-in for the SiFli watchface SDK's SFWatchfaceFilePushManager (not served): init only keeps
// the application; no dial push goes through it in this build.
package com.sifli.watchfacesdk.manager;

import android.app.Application;

public class SFWatchfaceFilePushManager {
    private static final SFWatchfaceFilePushManager INSTANCE = new SFWatchfaceFilePushManager();

    private Application application;

    private SFWatchfaceFilePushManager() {}

    public static SFWatchfaceFilePushManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
