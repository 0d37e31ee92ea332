// Stand-in for Huawei Scan Kit's RemoteView (not served): an empty frame where the camera preview
// would be; with no camera scanner it never reports a code, and it has no torch to show or switch.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {}

    public void setOnResultCallback(OnResultCallback callback) {}

    public boolean getLightStatus() {
        return false;
    }

    /** Answers whether the torch changed: never, as there is none. */
    public boolean switchLight() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The scanning frame; with no scanner here it bounds nothing. */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
