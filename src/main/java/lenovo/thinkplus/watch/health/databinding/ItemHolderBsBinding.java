/*
 * Wraps the item_holder_bs layout, whose LinearLayoutCompat root holds an AppCompatImageView, a
 * nested LinearLayoutCompat, a charting-library LineChart and three text views. inflate creates
 * the tree and delegates to bind. bind resolves the six children one by one and builds the binding
 * only when every lookup succeeds. The resulting object is a plain holder of final references, so
 * the same views can be reused without repeated searches.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import lenovo.thinkplus.watch.health.R;

public final class ItemHolderBsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view given to bind, cast to LinearLayoutCompat once all
     * children are found.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView icTitle;

    @NonNull
    public final LinearLayoutCompat llBottom;

    /**
     * The chart is looked up under R.id.mLineChart. A layout lacking that id makes bind throw
     * instead of yielding a binding with a null chart.
     */
    @NonNull
    public final LineChart mLineChart;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private ItemHolderBsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView icTitle, @NonNull LinearLayoutCompat llBottom,
            @NonNull LineChart mLineChart, @NonNull TextView tvTip, @NonNull TextView tvTitle,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.icTitle = icTitle;
        this.llBottom = llBottom;
        this.mLineChart = mLineChart;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolderBsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderBsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so this method can attach by itself only when asked. The parent
        // argument must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_holder_bs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderBsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single exit for every failed lookup. Checks run as
        // ic_title, ll_bottom, mLineChart, tv_tip, tv_title, tv_value, and id always holds the id
        // most recently tried.
        missingId: {
            id = R.id.ic_title;
            AppCompatImageView icTitle = ViewBindings.findChildViewById(rootView, id);
            if (icTitle == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.mLineChart;
            LineChart mLineChart = ViewBindings.findChildViewById(rootView, id);
            if (mLineChart == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Constructed only when all six lookups returned non-null. The cast is what ties
            // getRoot to LinearLayoutCompat.
            return new ItemHolderBsBinding((LinearLayoutCompat) rootView, icTitle, llBottom,
                    mLineChart, tvTip, tvTitle, tvValue);
        }
        // Example: if ic_title and ll_bottom resolve but mLineChart does not, the exception
        // message names the mLineChart resource. Later ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
