// Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not served by Maven Central and its
// native engine can't run here): it records the privacy consent and that the map was initialised.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** The SDK refuses to start before the privacy consent. */
    public static void initialize(Context context) {
        if (!agreePrivacy) throw new IllegalStateException("privacy not agreed");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
