/*
 * Binds the device list item: a LinearLayout root with eleven children, made up of four
 * AppCompatImageViews, four AppCompatTextViews and three layouts that group them. bind checks the
 * eleven ids one after another and calls the private constructor only once all are found, so every
 * public field is non-null. The first absent id aborts with a NullPointerException naming it.
 * inflate always routes through bind, and getRoot returns the outer LinearLayout.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemMinedeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBattery;

  @NonNull
  public final AppCompatImageView ivBleStatus;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Inner ConstraintLayout found by ll_main; it is distinct from the root LinearLayout.
   */
  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Found by reconnect_layout; it is looked up after llRight and before the text views.
   */
  @NonNull
  public final LinearLayout reconnectLayout;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvBle;

  @NonNull
  public final AppCompatTextView tvConnect;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The argument order follows the lookup order in bind; swapping two arguments of the same type,
   * such as two image views, would compile yet wire fields to the wrong views.
   */
  private ItemMinedeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBattery, @NonNull AppCompatImageView ivBleStatus,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivImage,
      @NonNull ConstraintLayout llMain, @NonNull LinearLayout llRight,
      @NonNull LinearLayout reconnectLayout, @NonNull AppCompatTextView tvBattery,
      @NonNull AppCompatTextView tvBle, @NonNull AppCompatTextView tvConnect,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivBleStatus = ivBleStatus;
    this.ivDel = ivDel;
    this.ivImage = ivImage;
    this.llMain = llMain;
    this.llRight = llRight;
    this.reconnectLayout = reconnectLayout;
    this.tvBattery = tvBattery;
    this.tvBle = tvBle;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinedeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinedeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attachToParent true requires it to be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_minedevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinedeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_battery;
      AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      // The ids mix naming styles, as in iv_bleStatus and tvName; each must match the layout's id
      // exactly, or its lookup returns null and bind throws.
      id = R.id.iv_bleStatus;
      AppCompatImageView ivBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBleStatus == null) {
        break missingId;
      }

      id = R.id.iv_del;
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_main;
      ConstraintLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.reconnect_layout;
      LinearLayout reconnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (reconnectLayout == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      AppCompatTextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      AppCompatTextView tvBle = ViewBindings.findChildViewById(rootView, id);
      if (tvBle == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      AppCompatTextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      // tvName is the last check, so it is reported only when all ten earlier views were found.
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout passes every lookup and then
      // fails here with ClassCastException.
      return new ItemMinedeviceBinding((LinearLayout) rootView, ivBattery, ivBleStatus, ivDel,
          ivImage, llMain, llRight, reconnectLayout, tvBattery, tvBle, tvConnect, tvName);
    }
    // Example: if a layout lacks both tv_ble and tv_connect, the message reports tv_ble, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
