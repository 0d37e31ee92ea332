/*
 * Binds the item_devices_az layout, whose LinearLayoutCompat root doubles as itemDevicesAzLayout,
 * plus a single image found by id. inflate creates the tree and passes it to bind. bind needs just
 * one lookup to build the binding. Because the root is used directly for the layout field, getRoot
 * and itemDevicesAzLayout return the same object.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemDevicesAzBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView itemDevicesAzIv;

  @NonNull
  public final LinearLayoutCompat itemDevicesAzLayout;

  private ItemDevicesAzBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView itemDevicesAzIv,
      @NonNull LinearLayoutCompat itemDevicesAzLayout) {
    this.rootView = rootView;
    this.itemDevicesAzIv = itemDevicesAzIv;
    this.itemDevicesAzLayout = itemDevicesAzLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesAzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesAzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false produces layout params for that parent type. attachToParent
    // true then adds the root explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_devices_az, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesAzBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can break out of this block, so any failure reported below always names
    // item_devices_az_iv.
    missingId: {
      id = R.id.item_devices_az_iv;
      AppCompatImageView itemDevicesAzIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDevicesAzIv == null) {
        break missingId;
      }

      // The root is reused for the layout field, so no lookup happens here, but the cast fails if
      // the root is not a LinearLayoutCompat.
      LinearLayoutCompat itemDevicesAzLayout = (LinearLayoutCompat) rootView;

      return new ItemDevicesAzBinding((LinearLayoutCompat) rootView, itemDevicesAzIv,
          itemDevicesAzLayout);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
