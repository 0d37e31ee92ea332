/*
 * Binds the menu item layout: a ConstraintLayout root containing an icon, a label and an inner
 * RelativeLayout named rlRoot. Inflation always ends in bind, which looks the three children up in
 * order and then constructs the holder. Any absent child stops the sequence and raises a
 * NullPointerException carrying that child's resource name. getRoot returns the outer
 * ConstraintLayout, not rlRoot.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  /**
   * A child of the root despite its name; it is found by rl_root, while the outer view is the
   * private rootView.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final AppCompatTextView tvMenuLabel;

  private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivMenuIcon,
      @NonNull RelativeLayout rlRoot, @NonNull AppCompatTextView tvMenuLabel) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.rlRoot = rlRoot;
    this.tvMenuLabel = tvMenuLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_menu_icon;
      AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.rl_root;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so rlRoot is a separate view from rootView.
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_menu_label;
      AppCompatTextView tvMenuLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuLabel == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemMenuBinding((ConstraintLayout) rootView, ivMenuIcon, rlRoot, tvMenuLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
