/*
 * Holds the views of item_holder_heart: a HomeLineChart, a bottom LinearLayout and four text views
 * inside a LinearLayout root. It has the same field set as the bar-chart card except for the chart
 * type. Inflation funnels into bind, which either returns a fully populated binding or throws
 * NullPointerException naming the first id it could not find. No state exists beyond the final
 * view references set once in the constructor.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.chart.HomeLineChart;
import lenovo.thinkplus.watch.health.R;

public final class ItemHolderHeartBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. Its static type comes from the cast in bind, so
     * the inflated root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.chart_view. It must be a HomeLineChart, or the assignment from the generic
     * lookup fails with ClassCastException.
     */
    @NonNull
    public final HomeLineChart chartView;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvValue1;

    private ItemHolderHeartBinding(@NonNull LinearLayout rootView,
            @NonNull HomeLineChart chartView, @NonNull LinearLayout llBottom,
            @NonNull TextView tvTip, @NonNull TextView tvTip1,
            @NonNull AppCompatTextView tvTitle, @NonNull TextView tvValue1) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.llBottom = llBottom;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTitle = tvTitle;
        this.tvValue1 = tvValue1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolderHeartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderHeartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false, so the returned View is the layout root. Attachment,
        // when requested, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_holder_heart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderHeartBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order chart_view, ll_bottom, tv_tip, tv_tip1, tv_title, tv_value1.
        // The first null stops the search, and later views are not checked.
        missingId: {
            id = R.id.chart_view;
            HomeLineChart chartView = ViewBindings.findChildViewById(rootView, id);
            if (chartView == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value1;
            TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue1 == null) {
                break missingId;
            }

            // Only reached when no break fired, so no constructor argument can be null here.
            return new ItemHolderHeartBinding((LinearLayout) rootView, chartView, llBottom, tvTip,
                    tvTip1, tvTitle, tvValue1);
        }
        // Example: if every id resolves except tv_tip1, id still equals R.id.tv_tip1 and the
        // thrown message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
