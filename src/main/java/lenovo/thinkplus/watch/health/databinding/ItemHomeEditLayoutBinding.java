/*
 * Binds the item_home_edit_layout layout, rooted in a LinearLayoutCompat, to its single
 * AppCompatTextView tv_editCard. inflate creates the view and bind resolves the one child,
 * throwing a NullPointerException naming tv_editCard if the layout lacks it.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemHomeEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvEditCard;

  private ItemHomeEditLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvEditCard) {
    this.rootView = rootView;
    this.tvEditCard = tvEditCard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and then calling addView means the returned binding always
    // wraps the inflated root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block can break only for tv_editCard, so that is the only ID the
    // error message can name.
    missingId: {
      id = R.id.tv_editCard;
      AppCompatTextView tvEditCard = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemHomeEditLayoutBinding((LinearLayoutCompat) rootView, tvEditCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
