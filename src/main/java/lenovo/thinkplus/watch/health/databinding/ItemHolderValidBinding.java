/*
 * Binds the item_holder_valid layout, rooted in a ConstraintLayout, to eight typed children: two
 * image views, a bottom LinearLayout, a StepBarView and four text views. inflate builds the view
 * tree and always hands the root to bind. bind finds each child by ID in field order and returns
 * the holder, or throws a NullPointerException naming the first ID not found.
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

import lenovo.thinkplus.commonui.view.StepBarView;
import lenovo.thinkplus.watch.health.R;

public final class ItemHolderValidBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's root element
   * must be that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icTitle;

  @NonNull
  public final ShapeableImageView ivHolderIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final StepBarView mStepBarView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ItemHolderValidBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icTitle, @NonNull ShapeableImageView ivHolderIcon,
      @NonNull LinearLayout llBottom, @NonNull StepBarView mStepBarView, @NonNull TextView tvTip,
      @NonNull TextView tvTip1, @NonNull AppCompatTextView tvTitle, @NonNull TextView tvValue1) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.ivHolderIcon = ivHolderIcon;
    this.llBottom = llBottom;
    this.mStepBarView = mStepBarView;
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
  public static ItemHolderValidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, with the root added manually afterwards. This way the
    // returned binding wraps the inflated root and not the parent. A null parent with a true flag
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_holder_valid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderValidBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ic_title and iv_holder_icon are present but ll_bottom is absent, the third
    // lookup returns null. The break leaves id equal to R.id.ll_bottom, and the thrown message
    // ends with that ID's resource name.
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mStepBarView;
      StepBarView mStepBarView = ViewBindings.findChildViewById(rootView, id);
      if (mStepBarView == null) {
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

      return new ItemHolderValidBinding((ConstraintLayout) rootView, icTitle, ivHolderIcon,
          llBottom, mStepBarView, tvTip, tvTip1, tvTitle, tvValue1);
    }
    // The resource name is resolved only on this failure path, so successful binds never pay for
    // the string lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
