/*
 * Gives typed access to the views of the settings screen: a title bar, a set of ConstraintLayout
 * rows, two arrow images, two value texts and a divider view. The inflate overloads inflate the
 * layout and hand the root to bind; bind can also be called directly on a root inflated elsewhere.
 * Bind checks thirteen child ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. It builds the object only after all the lookups succeed, so no public
 * field is ever null.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ImageView ivTemperatureMore;

  @NonNull
  public final ImageView ivUnitMore;

  @NonNull
  public final ConstraintLayout llCancellation;

  @NonNull
  public final ConstraintLayout llClean;

  @NonNull
  public final ConstraintLayout llProtocol;

  @NonNull
  public final ConstraintLayout llSafe;

  @NonNull
  public final ConstraintLayout llTemperature;

  @NonNull
  public final ConstraintLayout llUnit;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final TextView tvSetTemperature;

  @NonNull
  public final TextView tvSetUnit;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and passes views it has already found, in the same order as
   * the fields.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLogout, @NonNull ImageView ivTemperatureMore,
      @NonNull ImageView ivUnitMore, @NonNull ConstraintLayout llCancellation,
      @NonNull ConstraintLayout llClean, @NonNull ConstraintLayout llProtocol,
      @NonNull ConstraintLayout llSafe, @NonNull ConstraintLayout llTemperature,
      @NonNull ConstraintLayout llUnit, @NonNull MyTitleBar topBar,
      @NonNull TextView tvSetTemperature, @NonNull TextView tvSetUnit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clLogout = clLogout;
    this.ivTemperatureMore = ivTemperatureMore;
    this.ivUnitMore = ivUnitMore;
    this.llCancellation = llCancellation;
    this.llClean = llClean;
    this.llProtocol = llProtocol;
    this.llSafe = llSafe;
    this.llTemperature = llTemperature;
    this.llUnit = llUnit;
    this.topBar = topBar;
    this.tvSetTemperature = tvSetTemperature;
    this.tvSetUnit = tvSetUnit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false so the returned root is the layout root itself; a non-null parent is
    // used only to build the root's layout parameters before the optional addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    // Lookups run in field order, and a later view is searched only if every earlier one was
    // found; for example, if llSafe is missing, id holds R.id.llSafe at the break, llTemperature
    // onward are skipped, and the message names llSafe.
    missingId: {
      // The ids mix styles, such as cl_logout and llClean, while the fields are all camel case, so
      // renaming an id in the layout means changing the matching R.id reference here.
      id = R.id.cl_logout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.iv_temperature_more;
      ImageView ivTemperatureMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureMore == null) {
        break missingId;
      }

      id = R.id.iv_unit_more;
      ImageView ivUnitMore = ViewBindings.findChildViewById(rootView, id);
      if (ivUnitMore == null) {
        break missingId;
      }

      id = R.id.ll_cancellation;
      ConstraintLayout llCancellation = ViewBindings.findChildViewById(rootView, id);
      if (llCancellation == null) {
        break missingId;
      }

      id = R.id.llClean;
      ConstraintLayout llClean = ViewBindings.findChildViewById(rootView, id);
      if (llClean == null) {
        break missingId;
      }

      id = R.id.llProtocol;
      ConstraintLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.llSafe;
      ConstraintLayout llSafe = ViewBindings.findChildViewById(rootView, id);
      if (llSafe == null) {
        break missingId;
      }

      id = R.id.llTemperature;
      ConstraintLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.llUnit;
      ConstraintLayout llUnit = ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_set_temperature;
      TextView tvSetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTemperature == null) {
        break missingId;
      }

      id = R.id.tv_set_unit;
      TextView tvSetUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUnit == null) {
        break missingId;
      }

      id = R.id.view_line;
      // The type is plain View, so any widget with this id passes the lookup; a more specific type
      // would need a cast at the use site.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root is any other type.
      return new ActivitySettingBinding((LinearLayout) rootView, clLogout, ivTemperatureMore,
          ivUnitMore, llCancellation, llClean, llProtocol, llSafe, llTemperature, llUnit, topBar,
          tvSetTemperature, tvSetUnit, viewLine);
    }
    // Reached only through a break, when id holds the id that was not found; the full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
