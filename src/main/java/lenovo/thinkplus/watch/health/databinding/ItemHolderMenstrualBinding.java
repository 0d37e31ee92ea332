/*
 * Collects the views of item_holder_menstrual: a bottom LinearLayout, a MenstrualView and four
 * text views under a LinearLayout root. Both inflate overloads produce the tree and forward it to
 * bind. bind resolves the six children in sequence and either wraps them in a new binding or
 * throws, naming the first one missing. Afterwards callers work through the final fields, with no
 * further view lookups.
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

import lenovo.thinkplus.feature.health.menstrual.view.MenstrualView;
import lenovo.thinkplus.watch.health.R;

public final class ItemHolderMenstrualBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * Found under R.id.menstrual_view and must be a MenstrualView. Any other class there causes a
     * ClassCastException in bind.
     */
    @NonNull
    public final MenstrualView menstrualView;

    /**
     * Unlike the other text fields, this one is looked up under R.id.tv_pre, and its absence alone
     * is enough to make bind throw.
     */
    @NonNull
    public final TextView tvPre;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private ItemHolderMenstrualBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBottom, @NonNull MenstrualView menstrualView,
            @NonNull TextView tvPre, @NonNull TextView tvTip,
            @NonNull AppCompatTextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.llBottom = llBottom;
        this.menstrualView = menstrualView;
        this.tvPre = tvPre;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolderMenstrualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderMenstrualBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the return value as the layout root. The optional attach
        // follows, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.item_holder_menstrual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderMenstrualBinding bind(@NonNull View rootView) {
        int id;
        // Search order is ll_bottom, menstrual_view, tv_pre, tv_tip, tv_title, tv_value. id always
        // carries the id of the lookup in progress, so the error path can name it.
        missingId: {
            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.menstrual_view;
            MenstrualView menstrualView = ViewBindings.findChildViewById(rootView, id);
            if (menstrualView == null) {
                break missingId;
            }

            id = R.id.tv_pre;
            TextView tvPre = ViewBindings.findChildViewById(rootView, id);
            if (tvPre == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Reached only after six successful lookups. The cast makes the root's static type
            // LinearLayout.
            return new ItemHolderMenstrualBinding((LinearLayout) rootView, llBottom, menstrualView,
                    tvPre, tvTip, tvTitle, tvValue);
        }
        // Example: if ll_bottom and menstrual_view are present but tv_pre is absent, the message
        // names the tv_pre resource, and tv_tip onward are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
