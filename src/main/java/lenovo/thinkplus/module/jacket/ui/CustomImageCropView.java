/*
 * Shows one bitmap scaled to fit and centered, darkens the image outside a rounded crop rectangle,
 * and lets the user drag any one of the rectangle's four edges. onDraw derives the fit scale and
 * the image-to-view matrix, and builds the rectangle 28dp inside the drawn image whenever it is
 * null. onTouchEvent picks an edge on ACTION_DOWN through getActiveEdge, then moves it on each
 * ACTION_MOVE through updateCropRect, which relies on the scale saved by the last draw.
 * getCroppedBitmap maps the rectangle back through the inverse of that matrix to cut the matching
 * source pixels.
 */
package lenovo.thinkplus.module.jacket.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CustomImageCropView extends View {
    private Bitmap bitmap;
    private Matrix matrix;
    private Paint borderPaint;

    private Paint cornerPaint;
    /**
     * Corner radius in raw pixels, not scaled by density; it sizes both the clip path and the
     * corner brackets.
     */
    private float cornerRadius;

    private Paint linePaint;
    private float lineLength;

    private Paint overlayPaint;

    private RectF cropRect;

    private float initialCropWidth;
    private float initialCropHeight;
    /**
     * Straight stub drawn on each side of a corner arc, so with the 80px radius each bracket leg
     * ends 95px from its corner, where the edge lines begin.
     */
    private float extendLength = 15f;
    private boolean isDragging = false;
    private float touchTolerance = 100f; // 触摸容差（像素）

    private PointF lastTouchPoint;
    private int activeEdge = -1; // -1: 无 0:left 1:top 2:right 3:bottom

    // 缩放比例 > 会影响触摸点
    private float currentScale = 1.0f;

    // 初始最小尺寸
    private float minCropWidth = 400f;
    /**
     * Minimum crop size in view pixels, enforced only while dragging; the rectangle first built in
     * onDraw is not checked against it.
     */
    private float minCropHeight = 400f;

    public static final int EDGE_LEFT = 0;
    public static final int EDGE_TOP = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 3;
    public static final int EDGE_CENTER = 4;

    private OnTouchListener onTouchListener;
    /**
     * Holds the last crop that passed the bounds check, and is returned again when a later crop
     * fails that check.
     */
    private Bitmap croppedBitmap;
    private Bitmap blurredBitmap; // 模糊图像

    public CustomImageCropView(Context context) {
        super(context);
        init();
    }

    public CustomImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImageCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        matrix = new Matrix();

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#96000000"));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        cornerRadius = 80f;

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor("#F5F5F5"));
        final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);

        lineLength = 100f;

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#F5F5F5"));
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        // This overrides the 3dp width set just above, so the edge lines are 2px wide while the
        // corner brackets keep 3dp.
        linePaint.setStrokeWidth(2f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        overlayPaint = new Paint();
        overlayPaint.setColor(Color.parseColor("#96000000"));
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        final float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // Replaces the 100f field initializer. At density 3 this is 150px.
        touchTolerance = pixel;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing the rectangle makes the next onDraw rebuild it for the new image's bounds, and
        // requestLayout is needed because onMeasure sizes the view from the bitmap.
        cropRect = null;
        if (bitmap != null) {
            // 对图片执行高斯模糊（缩小比例提升性能）
            blurredBitmap = BlurBuilder.blur(getContext(), bitmap);
        }
        requestLayout();  // 请求重新布局
        invalidate();  // 重绘视图
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (bitmap != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            // 根据图片尺寸调整View尺寸
            float scaleX = (float) width / imageWidth;
            float scaleY = (float) height / imageHeight;
            // The smaller ratio makes the whole image fit: a 1080×1920 spec with a 2000×1000 image
            // gives 0.54 and 1.92, so the view measures 1080×540.
            float scale = Math.min(scaleX, scaleY);

            setMeasuredDimension((int) (imageWidth * scale), (int) (imageHeight * scale));
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            // 计算缩放比例以适应View尺寸，保持长宽比
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            float scaleX = (float) viewWidth / bitmapWidth;
            float scaleY = (float) viewHeight / bitmapHeight;
            float scale = Math.min(scaleX, scaleY);

            // updateCropRect reads this value, so touches before the first draw use 1.0.
            currentScale = scale;

            matrix.reset();
            matrix.postScale(scale, scale);
            // Centers the scaled image; when the view has the image's aspect ratio both offsets
            // are about zero, but they matter if the parent lays the view out at another size.
            matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2, (viewHeight - bitmapHeight * scale) / 2);

            // 按 Matrix 绘制图片
            canvas.drawBitmap(bitmap, matrix, null);

            final float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
            // Built only while null, inset 28dp from the drawn image bounds. setImageBitmap
            // clears it so each new image gets its own rectangle.
            if (cropRect == null) {
                cropRect = new RectF(
                        (viewWidth - bitmapWidth * scale) / 2 + margin,
                        (viewHeight - bitmapHeight * scale) / 2 + margin,
                        (viewWidth + bitmapWidth * scale) / 2 - margin,
                        (viewHeight + bitmapHeight * scale) / 2 - margin
                );

                initialCropWidth = cropRect.width();
                initialCropHeight = cropRect.height();
            }

            final float l, r, t, b;
            l = cropRect.left;
            t = cropRect.top;
            r = cropRect.right;
            b = cropRect.bottom;

            // 绘制裁切矩形外的部分为半透明黑色
            canvas.save();

            Path path = new Path();
            // Four quarter arcs, clockwise from the top-right corner, form a rounded rectangle.
            // arcTo joins each arc to the previous one with a straight side, and close() supplies
            // the top side.
            path.arcTo(new RectF(cropRect.right - 2 * cornerRadius, cropRect.top, cropRect.right, cropRect.top + 2 * cornerRadius), 270, 90);
            path.arcTo(new RectF(cropRect.right - 2 * cornerRadius, cropRect.bottom - 2 * cornerRadius, cropRect.right, cropRect.bottom), 0, 90);
            path.arcTo(new RectF(cropRect.left, cropRect.bottom - 2 * cornerRadius, cropRect.left + 2 * cornerRadius, cropRect.bottom), 90, 90);
            path.arcTo(new RectF(cropRect.left, cropRect.top, cropRect.left + 2 * cornerRadius, cropRect.top + 2 * cornerRadius), 180, 90);
            path.close();

            // DIFFERENCE removes the rounded rectangle from the clip, so the overlay darkens only
            // the image area outside the crop. save and restore keep this clip from affecting
            // anything drawn later.
            canvas.clipPath(path, Region.Op.DIFFERENCE);

            // 使用 Overlay 半透明
            canvas.drawRect(
                    (viewWidth - bitmapWidth * scale) / 2,
                    (viewHeight - bitmapHeight * scale) / 2,
                    (viewWidth + bitmapWidth * scale) / 2,
                    (viewHeight + bitmapHeight * scale) / 2,
                    overlayPaint
            );

            canvas.restore();

            canvas.drawPath(path, borderPaint);

            Path cp = new Path();
            // Each bracket starts extendLength beyond the arc along one side, follows the quarter
            // arc, and ends extendLength beyond it along the other side.
            cp.moveTo(l, t + cornerRadius + extendLength);
            cp.lineTo(l, t + cornerRadius);
            cp.arcTo(
                    new RectF(l, t, l + cornerRadius * 2, t + cornerRadius * 2),
                    180,
                    90
            );
            cp.lineTo(l + cornerRadius + extendLength, t);
            canvas.drawPath(cp, cornerPaint);

            cp.reset();
            cp.moveTo(r - cornerRadius - extendLength, t);
            cp.lineTo(r - cornerRadius, t);
            cp.arcTo(
                    new RectF(r - 2 * cornerRadius, t, r, t + 2 * cornerRadius),
                    270,
                    90
            );
            cp.lineTo(r, t + cornerRadius + extendLength);
            canvas.drawPath(cp, cornerPaint);

            cp.reset();
            cp.moveTo(l + cornerRadius + extendLength, b);
            cp.lineTo(l + cornerRadius, b);
            cp.arcTo(
                    new RectF(l, b - 2 * cornerRadius, l + 2 * cornerRadius, b),
                    90,
                    90
            );
            cp.lineTo(l, b - cornerRadius - extendLength);
            canvas.drawPath(cp, cornerPaint);

            cp.reset();
            cp.moveTo(r, b - cornerRadius - extendLength);
            cp.lineTo(r, b - cornerRadius);
            cp.arcTo(
                    new RectF(r - 2 * cornerRadius, b - 2 * cornerRadius, r, b),
                    0,
                    90
            );
            cp.lineTo(r - cornerRadius - extendLength, b);
            canvas.drawPath(cp, cornerPaint);

            // 绘制四条边的线段
            // 上边线段
            canvas.drawLine(l + cornerRadius + extendLength, t, r - cornerRadius - extendLength, t, linePaint);
            // 下边线段
            canvas.drawLine(l + cornerRadius + extendLength, b, r - cornerRadius - extendLength, b, linePaint);
            // 左边线段
            canvas.drawLine(l, t + cornerRadius + extendLength, l, b - cornerRadius - extendLength, linePaint);
            // 右边线段
            canvas.drawLine(r, t + cornerRadius + extendLength, r, b - cornerRadius - extendLength, linePaint);

        }
    }

    /**
     * onTouchStart fires on ACTION_DOWN and again on every ACTION_MOVE, while onTouchEnd fires on
     * ACTION_UP or ACTION_CANCEL.
     */
    public interface OnTouchListener {
        void onTouchStart();
        void onTouchEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activeEdge = getActiveEdge(x, y);
                lastTouchPoint = new PointF(x, y);

                // 回调：触摸开始
                if (onTouchListener != null) {
                    onTouchListener.onTouchStart();
                }
                // Returning true claims the gesture even when no edge was hit, so this view keeps
                // receiving the following MOVE and UP events.
                return true;

            case MotionEvent.ACTION_MOVE:
                // With no edge selected, a move changes nothing but still notifies the listener.
                if (activeEdge != -1) {
                    updateCropRect(x, y);
                    invalidate();
                    // 请求父 View 不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // 回调：触摸中
                if (onTouchListener != null) {
                    onTouchListener.onTouchStart(); // 实时响应触摸移动
                }

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeEdge = -1;
                // 允许父 View 再次拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);

                // 回调：触摸结束
                if (onTouchListener != null) {
                    onTouchListener.onTouchEnd();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int getActiveEdge(float x, float y) {
        // Distances are measured to the full lines through each edge, not to the edge segments, so
        // a touch outside the rectangle but level with an edge can still select it.
        if (cropRect == null) return -1;

        float tolerance = touchTolerance; // 视图坐标中的容差

        // 计算触摸点到四条边的距离
        float distLeft = Math.abs(x - cropRect.left);
        float distTop = Math.abs(y - cropRect.top);
        float distRight = Math.abs(x - cropRect.right);
        float distBottom = Math.abs(y - cropRect.bottom);

        // 找出最小的距离
        float minDist = Math.min(Math.min(distLeft, distRight), Math.min(distTop, distBottom));

        // 如果最小距离大于容差值，则不选中任何边
        if (minDist > tolerance) return -1;

        // 根据最小距离确定活动的边缘
        if (distLeft == minDist) return EDGE_LEFT;
        // Ties resolve in the order left, right, top, bottom. With left 100, right 900, top 200,
        // bottom 1000 and a touch at (120, 600), the distances are 20, 780, 400 and 400, so left
        // wins if 20 is within tolerance.
        if (distRight == minDist) return EDGE_RIGHT;
        if (distTop == minDist) return EDGE_TOP;

        return EDGE_BOTTOM;
    }

    private void updateCropRect(float x, float y) {
        // Deltas are taken from the previous event, so the edge moves step by step rather than
        // relative to ACTION_DOWN.
        float dx = x - lastTouchPoint.x;
        float dy = y - lastTouchPoint.y;

        // These are the same image bounds onDraw uses, rebuilt from currentScale, and every edge
        // is clamped inside them.
        RectF imageRect = new RectF(
                (getWidth() - bitmap.getWidth() * currentScale) / 2,
                (getHeight() - bitmap.getHeight() * currentScale) / 2,
                (getWidth() + bitmap.getWidth() * currentScale) / 2,
                (getHeight() + bitmap.getHeight() * currentScale) / 2
        );

        switch (activeEdge) {
            case EDGE_LEFT:
                float newLeft = cropRect.left + dx;
                // The inner min keeps minCropWidth to the right edge and the outer max stops at
                // the image's left side; the outer bound wins on conflict. For example, image left
                // 0, right edge 900, drag to 600: min(600, 500) = 500, then max(0, 500) = 500.
                cropRect.left = Math.max(imageRect.left, Math.min(newLeft, cropRect.right - minCropWidth));
                break;
            case EDGE_RIGHT:
                float newRight = cropRect.right + dx;
                cropRect.right = Math.min(imageRect.right, Math.max(newRight, cropRect.left + minCropWidth));
                break;
            case EDGE_TOP:
                float newTop = cropRect.top + dy;
                cropRect.top = Math.max(imageRect.top, Math.min(newTop, cropRect.bottom - minCropHeight));
                break;
            case EDGE_BOTTOM:
                float newBottom = cropRect.bottom + dy;
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(newBottom, cropRect.top + minCropHeight));
                break;
        }

        // The raw pointer is stored even after a clamp, so the finger and the edge drift apart,
        // and reversing direction moves the edge at once.
        lastTouchPoint.set(x, y);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null || cropRect == null) return null;

        Matrix absoluteMatrix = new Matrix();
        // Inverting the draw matrix maps the view-space rectangle to source pixels: with scale 0.5
        // and no offset, (28, 28, 512, 412) becomes (56, 56, 1024, 824).
        matrix.invert(absoluteMatrix);

        RectF adjustedRect = new RectF();
        absoluteMatrix.mapRect(adjustedRect, cropRect);

        // Floor on the near sides and ceil on the far sides widen the area to whole pixels, but
        // only the far sides are clamped to the bitmap size.
        int left = (int) Math.floor(adjustedRect.left);
        int top = (int) Math.floor(adjustedRect.top);
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(adjustedRect.right));
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(adjustedRect.bottom));

        // 确保裁切区域有效
        if (left >= 0 && top >= 0) {
            croppedBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }

        return croppedBitmap;
    }

    /**
     * This returns the live rectangle in view coordinates, not a copy, so changes made to it
     * appear on the next draw.
     */
    public RectF getCropRect() {
        return cropRect;
    }
}
