// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served): the members ShareDialog calls.
// Sharing goes through the QQ app; this stand-in looks for that app and, where it is missing (as on
// this host), reports the share as failed instead of sending anything.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The user's consent to the SDK's privacy terms; nothing is created before it. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (!permissionGranted || appId == null || appId.isEmpty()) return null;
        return new Tencent(appId);
    }

    public static boolean isSupportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isSupportShareToQQ(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", "appId " + appId));
            return;
        }
        listener.onError(new UiError(-1, "QQ sharing is not available in this build", "appId " + appId));
    }
}
