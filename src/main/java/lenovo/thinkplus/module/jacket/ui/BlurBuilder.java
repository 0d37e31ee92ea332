/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic Gaussian blur. It first
 * shrinks the source to 40% so the blur has fewer pixels to process. The returned bitmap stays at
 * that reduced size and is never scaled back up.
 */
package lenovo.thinkplus.module.jacket.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊静态工具类
 */
public class BlurBuilder {
    // 模糊半径：范围 [0, 25]，值越大越模糊
    private static final float BLUR_RADIUS = 10f;
    // 缩小比例：加速模糊计算（0.4f 适配多数场景，可根据需求调整）
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * 对 Bitmap 执行高斯模糊处理
     *
     * @param context 上下文（用于初始化 RenderScript）
     * @param bitmap  待模糊的原始 Bitmap
     * @return 模糊后的 Bitmap（缩小比例处理后输出）
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        // 1. 缩小原始 Bitmap（加速模糊计算，减少资源消耗）
        int scaledWidth = Math.round(bitmap.getWidth() * BITMAP_SCALE);
        // With a scale of 0.4, a 1000×750 source becomes 400×300, and a side of 1 pixel rounds
        // down to 0.
        int scaledHeight = Math.round(bitmap.getHeight() * BITMAP_SCALE);
        // Passing false turns off bilinear filtering while downscaling.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);

        // 2. 创建输出 Bitmap（与缩小后尺寸一致）
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // 3. 初始化 RenderScript 核心
        RenderScript rs = RenderScript.create(context);

        // 4. 创建模糊内核（ScriptIntrinsicBlur）
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 5. 创建输入/输出内存分配
        Allocation inputAlloc = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);

        // 6. 执行模糊计算
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(inputAlloc);
        // This reads inputAlloc and writes the blurred pixels into outputAlloc, so the radius and
        // input must be set before this call.
        blurScript.forEach(outputAlloc);

        // 7. 将模糊结果拷贝到输出 Bitmap
        outputAlloc.copyTo(outputBitmap);
        // Releasing happens only after copyTo has moved the result into the bitmap, and a fresh
        // RenderScript context is created and destroyed on every call.
        inputAlloc.destroy();
        outputAlloc.destroy();
        blurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
