/*
 * Provides direct references to the views of item_holder_normal: a bottom LinearLayout, a
 * charting-library LineChart and four text views in a LinearLayout root. Either inflate overload
 * inflates the layout and calls bind. bind searches for each child by id and returns a binding
 * only when all six exist. Otherwise it throws NullPointerException with the resource name of the
 * first absent id, and the binding then simply holds these references.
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

import com.github.mikephil.charting.charts.LineChart;

import lenovo.thinkplus.watch.health.R;

public final class ItemHolderNormalBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, which must be a LinearLayout for the
     * final cast to succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * Looked up under R.id.mLineChart and typed as the library LineChart. A view of another class
     * under that id causes a ClassCastException in bind.
     */
    @NonNull
    public final LineChart mLineChart;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvValue1;

    private ItemHolderNormalBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBottom, @NonNull LineChart mLineChart, @NonNull TextView tvTip,
            @NonNull TextView tvTip1, @NonNull AppCompatTextView tvTitle,
            @NonNull TextView tvValue1) {
        this.rootView = rootView;
        this.llBottom = llBottom;
        this.mLineChart = mLineChart;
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
    public static ItemHolderNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so the root view, not the parent, is what
        // bind receives. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_holder_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderNormalBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked as ll_bottom, mLineChart, tv_tip, tv_tip1, tv_title, tv_value1. The
        // first null exits the block with id still set to that child.
        missingId: {
            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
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

            // Every argument is known non-null here, because any failed lookup would have broken
            // out before this line.
            return new ItemHolderNormalBinding((LinearLayout) rootView, llBottom, mLineChart, tvTip,
                    tvTip1, tvTitle, tvValue1);
        }
        // Example: if only tv_value1 is missing, all five earlier lookups succeed, id ends as
        // R.id.tv_value1, and the exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
