// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud, not served): there is no speech service
// to register with, so creating it only hands back the object.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private SpeechUtility() {}

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
