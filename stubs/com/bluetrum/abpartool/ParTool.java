// Stand-in for Bluetrum's ParTool (abpartool, not served): this build has no PAR image encoder,
// so bitmapToPar converts nothing and answers null, which DeviceGalleryActivity counts as 0 bytes.
package com.bluetrum.abpartool;

import android.graphics.Bitmap;

public final class ParTool {
    private ParTool() {}

    public static byte[] bitmapToPar(Bitmap bitmap, boolean alpha, boolean compress, boolean rotate) {
        return null;
    }
}
