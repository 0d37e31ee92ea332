/*
 * Binds the VIP entry item: a ConstraintLayout root with a logo image, a title text and a
 * LinearLayoutCompat named llRedNew. bind handles clRoot differently: it is the root view itself,
 * taken by a cast rather than searched for, so only the other three are looked up and can be
 * reported missing. inflate delegates to bind, and the holder's fields stay fixed for its whole
 * life.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemMineVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; exposed as a public field, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayoutCompat llRedNew;

  @NonNull
  public final TextView tvTitle;

  private ItemMineVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivLogo,
      @NonNull LinearLayoutCompat llRedNew, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivLogo = ivLogo;
    this.llRedNew = llRedNew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_mine_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineVipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type fails with ClassCastException
      // before a missing child can be reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // findChildViewById does not match the root itself, which is why clRoot is not found this
      // way.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_red_new;
      LinearLayoutCompat llRedNew = ViewBindings.findChildViewById(rootView, id);
      if (llRedNew == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMineVipBinding((ConstraintLayout) rootView, clRoot, ivLogo, llRedNew,
          tvTitle);
    }
    // Here id can only be ivLogo, ll_red_new or tvTitle; the root is never the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
