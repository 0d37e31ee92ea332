/*
 * Binds the item_holder_sport layout, whose root is a ConstraintLayout, to nine typed children.
 * These include a map CardView, a NoTouchFrameLayout map container, an MPAndroidChart LineChart
 * and several text views. Both inflate overloads funnel into bind, which resolves each child by ID
 * in declaration order. It then builds the holder or throws a NullPointerException naming the
 * first ID it could not find. Every field is final and set once in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.imageview.ShapeableImageView;

import lenovo.thinkplus.commonui.expand.NoTouchFrameLayout;
import lenovo.thinkplus.watch.health.R;

/**
 * 运动holder
 */
public final class ItemHolderSportBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so binding a view of another class throws
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMapContainer;

  @NonNull
  public final NoTouchFrameLayout flMapContainer;

  @NonNull
  public final ShapeableImageView ivHolderIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LineChart mLineChart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, so the layout must declare tv_title
   * as that class or a subclass. The generic findChildViewById result is assigned unchecked, and a
   * mismatch surfaces as ClassCastException at that assignment.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  private ItemHolderSportBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardMapContainer, @NonNull NoTouchFrameLayout flMapContainer,
      @NonNull ShapeableImageView ivHolderIcon, @NonNull LinearLayout llBottom,
      @NonNull LineChart mLineChart, @NonNull TextView tvTip, @NonNull TextView tvTip1,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvValue1) {
    this.rootView = rootView;
    this.cardMapContainer = cardMapContainer;
    this.flMapContainer = flMapContainer;
    this.ivHolderIcon = ivHolderIcon;
    this.llBottom = llBottom;
    this.mLineChart = mLineChart;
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
  public static ItemHolderSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached with addView after inflation rather than by the inflater, so the view
    // passed to bind is always the layout's root.
    View root = inflater.inflate(R.layout.item_holder_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderSportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so a break carries the offending ID out of the block.
    // For example, a layout with card_map_container but no fl_map_container stops at the second
    // lookup and reports fl_map_container; the remaining seven lookups are never made.
    missingId: {
      id = R.id.card_map_container;
      CardView cardMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMapContainer == null) {
        break missingId;
      }

      id = R.id.fl_map_container;
      NoTouchFrameLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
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

      // Reached only when all nine lookups returned non-null, which is what backs the NonNull
      // annotations on the fields.
      return new ItemHolderSportBinding((ConstraintLayout) rootView, cardMapContainer,
          flMapContainer, ivHolderIcon, llBottom, mLineChart, tvTip, tvTip1, tvTitle, tvValue1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
