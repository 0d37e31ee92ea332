/*
 * Wraps the item_device_home_store layout in typed view references. It looks up the same four ids
 * as the dial item binding: dial_img, dial_label, dial_label_layout and dial_name. inflate creates
 * the view tree and always ends in bind, which either returns a complete binding or throws. bind
 * can also be applied directly to a store item view built elsewhere. No field can be null after
 * construction, because bind reaches the constructor only after all four lookups succeed.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemDeviceHomeStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialImg;

  @NonNull
  public final AppCompatTextView dialLabel;

  @NonNull
  public final FrameLayout dialLabelLayout;

  @NonNull
  public final AppCompatTextView dialName;

  private ItemDeviceHomeStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialImg, @NonNull AppCompatTextView dialLabel,
      @NonNull FrameLayout dialLabelLayout, @NonNull AppCompatTextView dialName) {
    this.rootView = rootView;
    this.dialImg = dialImg;
    this.dialLabel = dialLabel;
    this.dialLabelLayout = dialLabelLayout;
    this.dialName = dialName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceHomeStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller must add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHomeStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets matching layout params. The
    // explicit addView then attaches it only on request, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_device_home_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceHomeStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dial_img;
      // Looks only below rootView, not at rootView itself. A match of the wrong view class fails
      // with ClassCastException.
      AppCompatImageView dialImg = ViewBindings.findChildViewById(rootView, id);
      if (dialImg == null) {
        break missingId;
      }

      id = R.id.dial_label;
      AppCompatTextView dialLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialLabel == null) {
        break missingId;
      }

      id = R.id.dial_label_layout;
      FrameLayout dialLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialLabelLayout == null) {
        break missingId;
      }

      id = R.id.dial_name;
      AppCompatTextView dialName = ViewBindings.findChildViewById(rootView, id);
      if (dialName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemDeviceHomeStoreBinding((ConstraintLayout) rootView, dialImg, dialLabel,
          dialLabelLayout, dialName);
    }
    // Checks run in the order img, label, label layout, name, so only the first absent view is
    // reported. For example, if both dial_label_layout and dial_name are missing, only
    // dial_label_layout appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
