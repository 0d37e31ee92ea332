// Stand-in for MPAndroidChart's LineChart (not served by Maven Central): a plain view; the callers
// only lay it out (item_holder_* layouts) and give it no data, so it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
