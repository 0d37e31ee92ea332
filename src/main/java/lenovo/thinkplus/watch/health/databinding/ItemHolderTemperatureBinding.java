/*
 * Binds the item_holder_temperature layout, rooted in a LinearLayout, to fourteen typed children.
 * They are a title icon, a ConstraintLayout, a TemperatureHomeView, five scale-value text views,
 * and title, tip and value text views. inflate creates the tree and passes its root to bind, which
 * looks up the children one ID at a time in field order and returns the holder only when all are
 * present. A layout lacking any of them makes bind throw a NullPointerException carrying the
 * resource name of the first absent ID. The layout file and this list of IDs must therefore change
 * together.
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

import lenovo.thinkplus.commonui.view.TemperatureHomeView;
import lenovo.thinkplus.watch.health.R;

/**
 * 体温holder
 */
public final class ItemHolderTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icTitle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ConstraintLayout temperatureLayout;

  @NonNull
  public final TemperatureHomeView temperatureView;

  /**
   * Five separate fields rather than an array, each found by its own numbered ID from
   * tv_scale_value1 to tv_scale_value5. Adding a sixth label needs a new field, a constructor
   * parameter and a lookup in bind.
   */
  @NonNull
  public final AppCompatTextView tvScaleValue1;

  @NonNull
  public final AppCompatTextView tvScaleValue2;

  @NonNull
  public final AppCompatTextView tvScaleValue3;

  @NonNull
  public final AppCompatTextView tvScaleValue4;

  @NonNull
  public final AppCompatTextView tvScaleValue5;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  /**
   * Parameter order must match the argument order in bind. Most parameters share the types
   * AppCompatTextView or TextView, so a swap would compile yet wire the wrong views.
   */
  private ItemHolderTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icTitle, @NonNull LinearLayout llBottom,
      @NonNull ConstraintLayout temperatureLayout, @NonNull TemperatureHomeView temperatureView,
      @NonNull AppCompatTextView tvScaleValue1, @NonNull AppCompatTextView tvScaleValue2,
      @NonNull AppCompatTextView tvScaleValue3, @NonNull AppCompatTextView tvScaleValue4,
      @NonNull AppCompatTextView tvScaleValue5, @NonNull TextView tvTip, @NonNull TextView tvTip1,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvValue1) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.llBottom = llBottom;
    this.temperatureLayout = temperatureLayout;
    this.temperatureView = temperatureView;
    this.tvScaleValue1 = tvScaleValue1;
    this.tvScaleValue2 = tvScaleValue2;
    this.tvScaleValue3 = tvScaleValue3;
    this.tvScaleValue4 = tvScaleValue4;
    this.tvScaleValue5 = tvScaleValue5;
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
  public static ItemHolderTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached binding; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps bind's input equal to the
    // inflated root. With attachToParent true, the caller must supply a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_holder_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderTemperatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups use ViewBindings.findChildViewById, which searches among rootView's children. The
    // labeled block lets any of the fourteen null checks jump straight to the error path with id
    // set to the ID that failed.
    missingId: {
      id = R.id.ic_title;
      AppCompatImageView icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.temperature_layout;
      ConstraintLayout temperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLayout == null) {
        break missingId;
      }

      // Looked up from rootView like temperature_layout, not from inside it, so binding does not
      // depend on where the view sits in the hierarchy, only that it exists under the root.
      id = R.id.temperature_view;
      TemperatureHomeView temperatureView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureView == null) {
        break missingId;
      }

      id = R.id.tv_scale_value1;
      AppCompatTextView tvScaleValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue1 == null) {
        break missingId;
      }

      id = R.id.tv_scale_value2;
      AppCompatTextView tvScaleValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue2 == null) {
        break missingId;
      }

      id = R.id.tv_scale_value3;
      AppCompatTextView tvScaleValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue3 == null) {
        break missingId;
      }

      id = R.id.tv_scale_value4;
      AppCompatTextView tvScaleValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue4 == null) {
        break missingId;
      }

      id = R.id.tv_scale_value5;
      AppCompatTextView tvScaleValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue5 == null) {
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

      return new ItemHolderTemperatureBinding((LinearLayout) rootView, icTitle, llBottom,
          temperatureLayout, temperatureView, tvScaleValue1, tvScaleValue2, tvScaleValue3,
          tvScaleValue4, tvScaleValue5, tvTip, tvTip1, tvTitle, tvValue1);
    }
    // Reached only through a break, so id always names an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
