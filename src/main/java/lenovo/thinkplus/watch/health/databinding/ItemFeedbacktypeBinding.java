/*
 * Binds the item_feedbacktype layout: a LinearLayout root, which is also exposed as llMain, and
 * two text views found by id. inflate builds the tree from the layout and always finishes in bind.
 * bind reaches the private constructor only when both text views exist, so every public field is
 * non-null. llMain and getRoot return the same LinearLayout.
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

public final class ItemFeedbacktypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvTypeName;

  private ItemFeedbacktypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tip, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tip = tip;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbacktypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented inflation: the root keeps only the layout params its own layout declares and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbacktypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only drives layout params. The addView below attaches the root, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_feedbacktype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbacktypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // llMain is the root itself, obtained by cast, so it never triggers the missing-view exit. A
      // root of another type throws ClassCastException.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The id uses the mixed-case form tv_typeName, which the layout's id must match exactly.
      id = R.id.tv_typeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ItemFeedbacktypeBinding((LinearLayout) rootView, llMain, tip, tvTypeName);
    }
    // The checks run tip first, then tv_typeName. For example, if tip is found and tv_typeName is
    // not, the message names tv_typeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
