/*
 * Exposes the item_holder_home_pressure layout: a ConstraintLayout root holding two
 * AppCompatImageViews, a ShapeableImageView, a LinearLayout and four text views. Creating a
 * binding always goes through bind, directly or through either inflate overload. bind searches for
 * all eight children in a fixed order and constructs the holder only if each one is present. A
 * missing view ends the search and produces a NullPointerException that names it.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import lenovo.thinkplus.watch.health.R;

public final class ItemHolderHomePressureBinding implements ViewBinding {
    /**
     * Assigned from the view passed to bind, cast to ConstraintLayout after every child lookup has
     * succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All eight public views are final and non-null, because bind reaches the constructor only
     * after finding each of them.
     */
    @NonNull
    public final AppCompatImageView icTitle;

    /**
     * Typed as the Material ShapeableImageView. The view under R.id.iv_holder_icon must be that
     * class, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ShapeableImageView ivHolderIcon;

    @NonNull
    public final AppCompatImageView ivPressure1;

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

    private ItemHolderHomePressureBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icTitle, @NonNull ShapeableImageView ivHolderIcon,
            @NonNull AppCompatImageView ivPressure1, @NonNull LinearLayout llBottom,
            @NonNull TextView tvTip, @NonNull TextView tvTip1, @NonNull AppCompatTextView tvTitle,
            @NonNull TextView tvValue1) {
        this.rootView = rootView;
        this.icTitle = icTitle;
        this.ivHolderIcon = ivHolderIcon;
        this.ivPressure1 = ivPressure1;
        this.llBottom = llBottom;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTitle = tvTitle;
        this.tvValue1 = tvValue1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolderHomePressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderHomePressureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so root is the layout root rather than the
        // parent. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_holder_home_pressure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderHomePressureBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so after a break it holds the first absent view among
        // ic_title, iv_holder_icon, iv_pressure1, ll_bottom, tv_tip, tv_tip1, tv_title, tv_value1,
        // checked in that order.
        missingId: {
            id = R.id.ic_title;
            AppCompatImageView icTitle = ViewBindings.findChildViewById(rootView, id);
            if (icTitle == null) {
                break missingId;
            }

            id = R.id.iv_holder_icon;
            ShapeableImageView ivHolderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHolderIcon == null) {
                break missingId;
            }

            id = R.id.iv_pressure1;
            AppCompatImageView ivPressure1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPressure1 == null) {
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

            // Only reachable when none of the eight lookups broke out, so every argument is
            // non-null.
            return new ItemHolderHomePressureBinding((ConstraintLayout) rootView, icTitle,
                    ivHolderIcon, ivPressure1, llBottom, tvTip, tvTip1, tvTitle, tvValue1);
        }
        // Example: if the first three image views are found but ll_bottom is not, id is
        // R.id.ll_bottom, and the exception message names that resource. The four text views are
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
