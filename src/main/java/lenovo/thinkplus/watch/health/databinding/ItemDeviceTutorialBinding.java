/*
 * Binds the item_device_tutorial layout, whose root is a FrameLayout, to four typed descendants: a
 * flag frame, an icon, an inner ConstraintLayout and a name label. inflate makes the tree from the
 * layout and delegates to bind. bind finds each view by id and fails fast on the first one
 * missing. The root is kept separately from the four public fields and is exposed through getRoot.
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

public final class ItemDeviceTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFlag;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout rlMain;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemDeviceTutorialBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFlag,
      @NonNull AppCompatImageView ivIcon, @NonNull ConstraintLayout rlMain,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.flFlag = flFlag;
    this.ivIcon = ivIcon;
    this.rlMain = rlMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come only from what the layout itself
    // declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false yields layout params of the parent's kind. Attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_flag;
      FrameLayout flFlag = ViewBindings.findChildViewById(rootView, id);
      if (flFlag == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_main;
      // Unlike list items whose main container is the root, rl_main here is searched for among the
      // descendants. It must be a ConstraintLayout nested under the FrameLayout root.
      ConstraintLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a FrameLayout.
      return new ItemDeviceTutorialBinding((FrameLayout) rootView, flFlag, ivIcon, rlMain, tvName);
    }
    // The ids are tried as fl_flag, iv_icon, rl_main, tv_name. For example, with the flag and icon
    // present and rl_main absent, the message names rl_main, even if tv_name is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
