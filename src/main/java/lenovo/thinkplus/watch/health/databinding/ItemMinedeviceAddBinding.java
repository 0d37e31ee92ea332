/*
 * Binds the add-device item: a LinearLayout root wrapping a ConstraintLayout llMain and two
 * TextViews, tvAdd and tvAddTip. Either inflate overload inflates the layout and passes it to
 * bind. bind resolves the three views in order and constructs the holder, throwing for the first
 * absent one. getRoot gives the outer LinearLayout, which is a different view from llMain.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemMinedeviceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ll_main id, which the device item layout also uses; each binding searches only
   * under its own root.
   */
  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddTip;

  private ItemMinedeviceAddBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llMain, @NonNull TextView tvAdd, @NonNull TextView tvAddTip) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvAdd = tvAdd;
    this.tvAddTip = tvAddTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinedeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinedeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.item_minedevice_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinedeviceAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // llMain is checked first, so a layout missing all three views reports ll_main.
      id = R.id.ll_main;
      ConstraintLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_tip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      return new ItemMinedeviceAddBinding((LinearLayout) rootView, llMain, tvAdd, tvAddTip);
    }
    // Example: if tv_add is present but tv_add_tip is absent, the message ends in the resource
    // name of tv_add_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
