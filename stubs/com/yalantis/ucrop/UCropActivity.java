// Stand-in for the uCrop fork's crop screen (see UCrop): crops at once, without a crop window, the largest centred
// part of the source picture that has the asked aspect ratio, round (transparent outside the circle, PNG) when asked,
// writes it to the destination file and finishes with RESULT_OK and the destination, or UCrop.RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(UCrop.Options.STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, 0));
        }
        if (intent.getBooleanExtra(UCrop.Options.DARK_STATUS_BAR, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        boolean circle = intent.getBooleanExtra(UCrop.Options.CIRCLE, false);
        Bitmap source = null;
        if (input != null) {
            // Only a plain file path is read here; the real uCrop also loads content and network
            // URIs.
            try (InputStream in = new FileInputStream(input.getPath())) {
                source = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
        }
        if (source == null || output == null) {
            // No error extra is attached. The real uCrop puts the failure's Throwable in the
            // result, for UCrop.getError to read.
            setResult(UCrop.RESULT_ERROR);
            finish();
            return;
        }
        int x = intent.getIntExtra(UCrop.Options.ASPECT_X, 0);
        int y = intent.getIntExtra(UCrop.Options.ASPECT_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (x > 0 && y > 0) {
            width = Math.min(width, source.getHeight() * x / y);
            height = Math.min(source.getHeight(), width * y / x);
        }
        Rect from = new Rect((source.getWidth() - width) / 2, (source.getHeight() - height) / 2, 0, 0);
        from.right = from.left + width;
        from.bottom = from.top + height;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (circle) {
            canvas.drawOval(0, 0, width, height, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, from, new Rect(0, 0, width, height), paint);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            result.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            // Only the output URI comes back. The real uCrop also adds the crop's aspect ratio,
            // size and offsets as extras.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
