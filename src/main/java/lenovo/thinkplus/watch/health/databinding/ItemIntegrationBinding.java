/*
 * Binds the item_integration layout, rooted in a LinearLayout, to three text views: tv_count,
 * tv_status and tv_task. Both inflate overloads end in bind, which looks the three up in that
 * order. bind returns a holder with final fields, or throws a NullPointerException naming the
 * first one that is absent.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemIntegrationBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTask;

  /**
   * Private; bind calls it only once all three text views have been found.
   */
  private ItemIntegrationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvStatus, @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvStatus = tvStatus;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegrationBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller adds getRoot() to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so bind receives the inflated root. A true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_integration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntegrationBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with tv_count and tv_task but no tv_status breaks at the second check.
    // tv_task is never looked up, and the message names tv_status.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      return new ItemIntegrationBinding((LinearLayout) rootView, tvCount, tvStatus, tvTask);
    }
    // id here is always the ID whose lookup returned null, resolved to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
