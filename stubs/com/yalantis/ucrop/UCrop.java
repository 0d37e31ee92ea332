// Stand-in for the uCrop fork of PictureSelector (com.yalantis.ucrop; the fork is not served by Maven Central).
// Holds the members the app calls: UCrop.of(source, destination).withOptions(options).start(activity) opens
// UCropActivity, which crops the source picture to the asked aspect ratio (round when asked) into the destination
// and answers REQUEST_CROP with RESULT_OK and the destination (getOutput). No crop window is shown.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.mOptionBundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(mCropOptionsBundle), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        static final String ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
        static final String ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
        static final String CIRCLE = "com.yalantis.ucrop.CircleDimmedLayer";
        static final String STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
        static final String DARK_STATUS_BAR = "com.yalantis.ucrop.DarkStatusBarBlack";

        private final Bundle mOptionBundle = new Bundle();

        /** A round crop: the picture outside the circle becomes transparent. */
        public void setCircleDimmedLayer(boolean isCircle) {
            mOptionBundle.putBoolean(CIRCLE, isCircle);
        }

        /** No controls, frame or grid are drawn here; kept as asked. */
        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", show);
        }

        public void isDarkStatusBarBlack(boolean isDark) {
            mOptionBundle.putBoolean(DARK_STATUS_BAR, isDark);
        }

        public void withAspectRatio(int x, int y) {
            mOptionBundle.putInt(ASPECT_X, x);
            mOptionBundle.putInt(ASPECT_Y, y);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(STATUS_BAR_COLOR, color);
        }
    }
}
