/*
 * Binds the item_devicemenu layout: an icon and a name label found by id, plus a main container
 * that is the RelativeLayout root itself. inflate builds the tree and calls bind. bind resolves
 * the two child views and throws on the first one missing. The root is stored twice, once
 * privately and once as rlMain, and both refer to the same object.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemDevicemenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvName;

  private ItemDevicemenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlMain = rlMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicemenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unparented and unattached, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicemenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Adding the root to it
    // happens in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_devicemenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicemenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself serves as rlMain, so this step has no lookup and cannot take the
      // missing-view path. The cast does fail if the root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // This id is the camel-case tvName, not tv_name, so the layout must declare it spelled
      // exactly this way.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDevicemenuBinding((RelativeLayout) rootView, ivIcon, rlMain, tvName);
    }
    // Only iv_icon or tvName can be named here. For example, if the icon is found and tvName is
    // not, the message names tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
