package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for WaveSideBar (com.gjiazhe:wavesidebar, not served): a plain column of index letters
 * A-Z; touching a letter reports it to the listener. No wave drawn.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / INDEX.length;
        for (int i = 0; i < INDEX.length; i++) canvas.drawText(INDEX[i], 0, h * (i + 1), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getY() * INDEX.length / Math.max(1, getHeight()));
        // Reports on every touch event, moves and lifts included, even for the same letter;
        // WaveSideBar reports a letter only when it changes.
        if (listener != null && i >= 0 && i < INDEX.length) listener.onSelectIndexItem(INDEX[i]);
        return true;
    }
}
