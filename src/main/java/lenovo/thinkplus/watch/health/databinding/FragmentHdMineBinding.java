/*
 * Binds the fragment_hd_mine layout, a LinearLayout root holding one RecyclerView found under the
 * id mRecyclerView. Both inflate overloads end in bind, which looks the list up among the root's
 * descendants. bind then either builds the binding or throws a NullPointerException naming the
 * missing id.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class FragmentHdMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView mRecyclerView;

    private FragmentHdMineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRecyclerView) {
        this.rootView = rootView;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHdMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHdMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; addView below does the attaching, so
        // bind gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_hd_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public static FragmentHdMineBinding bind(@NonNull View rootView) {
        int id;
        // Even with a single lookup, the labeled block is used, so the null case falls through to
        // the shared throw with id set to R.id.mRecyclerView.
        missingId: {
            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new FragmentHdMineBinding((LinearLayout) rootView, mRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
