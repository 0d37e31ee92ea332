/*
 * Binds the item_grid_biaopan layout, a LinearLayout root holding an image and a price text, to
 * typed fields. inflate creates the view tree and hands it to bind. bind finds both views by id
 * and throws if either one is absent. The root is private and is reached only through getRoot.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemGridBiaopanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView price;

  private ItemGridBiaopanBinding(@NonNull LinearLayout rootView, @NonNull ImageView pic,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.pic = pic;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBiaopanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBiaopanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build fitting layout params. Attaching is
    // left to the explicit addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_biaopan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBiaopanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pic;
      // findChildViewById looks among rootView's descendants only. A view with this id that is not
      // an ImageView throws ClassCastException.
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemGridBiaopanBinding((LinearLayout) rootView, pic, price);
    }
    // pic is checked before price. For example, if pic is present and price is not, the message
    // names price; if both are missing, only pic is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
