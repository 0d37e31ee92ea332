/*
 * Binds the item_holder_active_rainbow layout, a LinearLayout root holding a title icon, a bottom
 * row, a MotionWeekChartView from the commonui module and four text labels, to typed fields.
 * inflate creates the tree from the layout and delegates to bind. bind looks up the seven children
 * by id in a fixed order and throws at the first one that is absent. The private constructor runs
 * only after all seven lookups succeed, so callers never see a partly filled binding. The root
 * itself is private and is returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.view.MotionWeekChartView;
import lenovo.thinkplus.watch.health.R;

public final class ItemHolderActiveRainbowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icTitle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final MotionWeekChartView rainbowRingView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private ItemHolderActiveRainbowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icTitle, @NonNull LinearLayout llBottom,
      @NonNull MotionWeekChartView rainbowRingView, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.llBottom = llBottom;
    this.rainbowRingView = rainbowRingView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHolderActiveRainbowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is unattached and gets only the layout params the
    // layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderActiveRainbowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params of the parent's type. The
    // explicit addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_holder_active_rainbow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderActiveRainbowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ic_title;
      AppCompatImageView icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      // ll_bottom is found among the descendants rather than taken from the root, so it must be a
      // nested LinearLayout. A view of another class with this id throws ClassCastException.
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rainbowRingView;
      // The view stored under rainbowRingView must be a MotionWeekChartView or a subclass. A plain
      // view with this id would fail on assignment.
      MotionWeekChartView rainbowRingView = ViewBindings.findChildViewById(rootView, id);
      if (rainbowRingView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // This is the last of the seven checks, so it is reached only when the six views before it
      // are all present.
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new ItemHolderActiveRainbowBinding((LinearLayout) rootView, icTitle, llBottom,
          rainbowRingView, tvTime, tvTitle, tvUnit, tvValue);
    }
    // The checks run ic_title, ll_bottom, rainbowRingView, tv_time, tv_title, tv_unit, tv_value.
    // For example, if everything up to tv_time is found and tv_title and tv_unit are both missing,
    // only tv_title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
