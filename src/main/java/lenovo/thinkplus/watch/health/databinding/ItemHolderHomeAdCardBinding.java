/*
 * Binds the item_holder_home_ad_card layout, a ConstraintLayout root with one required
 * ImageFilterView. inflate builds the tree and hands it to bind. bind checks for that single child
 * and either returns the binding or throws NullPointerException naming the missing id.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemHolderHomeAdCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null once a binding exists, since bind throws before construction when the bg view is
     * absent.
     */
    @NonNull
    public final ImageFilterView bg;

    private ItemHolderHomeAdCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView bg) {
        this.rootView = rootView;
        this.bg = bg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolderHomeAdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolderHomeAdCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root itself is returned. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_holder_home_ad_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolderHomeAdCardBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the only possible failure is R.id.bg, which is then named in the
        // exception.
        missingId: {
            id = R.id.bg;
            ImageFilterView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemHolderHomeAdCardBinding((ConstraintLayout) rootView, bg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
