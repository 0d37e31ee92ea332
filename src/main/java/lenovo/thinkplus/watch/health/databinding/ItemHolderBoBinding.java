/*
 * Gives typed access to the views of the item_holder_bo layout: a HomeBarChart, a bottom
 * LinearLayout and four text views under a LinearLayout root. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each required child by id and either returns a
 * binding holding all of them or throws, naming the first child that is absent. Callers keep the
 * binding and read its final fields instead of calling findViewById again.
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

import lenovo.thinkplus.commonui.chart.HomeBarChart;
import lenovo.thinkplus.watch.health.R;

public final class ItemHolderBoBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts the view it receives to LinearLayout after all lookups succeed,
     * so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is non-null, because the constructor is reached only after bind has
     * found all six children.
     */
    @NonNull
    public final HomeBarChart chartView;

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

    private ItemHolderBoBinding(@NonNull LinearLayout rootView, @NonNull HomeBarChart chartView,
            @NonNull LinearLayout llBottom, @NonNull TextView tvTip, @NonNull TextView tvTip1,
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
    public static ItemHolderBoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderBoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the call returns the new root rather than the parent,
        // while parent still supplies layout parameters. A true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_holder_bo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderBoBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a null result breaks out with id naming the
        // first missing view in this order: chart_view, ll_bottom, tv_tip, tv_tip1, tv_title,
        // tv_value1.
        missingId: {
            id = R.id.chart_view;
            HomeBarChart chartView = ViewBindings.findChildViewById(rootView, id);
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

            return new ItemHolderBoBinding((LinearLayout) rootView, chartView, llBottom, tvTip,
                    tvTip1, tvTitle, tvValue1);
        }
        // Reached only through a break. Example: if chart_view is found but ll_bottom is not, id
        // is R.id.ll_bottom, and the message ends with a package:id/ll_bottom style resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
