// Stand-in for the QQ SDK's Tencent entry point (com.tencent.tauth, not served): this build has no
// QQ SDK, so QQ sharing is reported unsupported and a share attempt fails through the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** The stand-in's own error code for "the QQ SDK is not in this build". */
    public static final int ERROR_NO_SDK = -6;

    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static boolean isSupportShareToQQ(Context context) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_SDK, "QQ SDK not available", "appId " + appId
                + ", permission granted " + permissionGranted));
    }
}
