/*
 * Turns the item_device_home_dial layout into an object with typed references to its views.
 * inflate builds the view tree from the layout and passes the root to bind. bind finds the image,
 * the two text views and the frame by id beneath a ConstraintLayout root. bind also works on its
 * own with a view tree that already exists, such as one handed back for reuse. The private
 * constructor sets every field once, so callers get instances only through inflate or bind.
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

public final class ItemDeviceHomeDialBinding implements ViewBinding {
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

  private ItemDeviceHomeDialBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDeviceHomeDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHomeDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater create layout params that suit the
    // parent's type; attaching happens only in the addView below. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_device_home_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceHomeDialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dial_img;
      // findChildViewById searches the root's descendants, so it never matches the root's own id.
      // If a view with this id has a different class, the assignment throws ClassCastException.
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

      // The cast needs the layout's top view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDeviceHomeDialBinding((ConstraintLayout) rootView, dialImg, dialLabel,
          dialLabelLayout, dialName);
    }
    // id still holds the last id tried. For example, if dial_img is found but dial_label is not,
    // the message carries the full resource name of dial_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
