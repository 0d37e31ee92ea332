/*
 * Binds the move-about item: a RelativeLayout root with a ShapeableImageView background and four
 * TextViews for title, count, status and time. Both inflate overloads hand the inflated root to
 * bind, which finds the five children in a fixed order and then builds the holder. The first
 * absent child aborts with an exception naming its id. The binding holds only these final
 * references plus the root returned by getRoot.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import lenovo.thinkplus.watch.health.R;

public final class ItemMoveaboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ShapeableImageView comes from the Material Components library, so this layout depends on that
   * library being present.
   */
  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow bind's lookup order; four of them are TextViews, so a swapped pair would
   * compile but bind fields to the wrong views.
   */
  private ItemMoveaboutBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView ivBg,
      @NonNull TextView tvCount, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvCount = tvCount;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveaboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveaboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lends only layout params here; attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_moveabout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveaboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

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

      // This id is tvTime, unlike the snake_case ids around it; renaming it in the layout without
      // changing it here makes bind throw.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout still
      // fails here with ClassCastException.
      return new ItemMoveaboutBinding((RelativeLayout) rootView, ivBg, tvCount, tvStatus, tvTime,
          tvTitle);
    }
    // Example: if tv_status and tvTime are both missing, the message names tv_status, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
