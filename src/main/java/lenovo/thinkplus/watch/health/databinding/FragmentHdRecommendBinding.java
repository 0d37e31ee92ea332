/*
 * Binds the fragment_hd_recommend layout, whose LinearLayout root contains one RecyclerView with
 * the id mRecyclerView. Its shape matches FragmentHdMineBinding, but the id is resolved within
 * this layout's own hierarchy. inflate creates the views and hands the root to bind, which fails
 * with a NullPointerException if the list is absent.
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

public final class FragmentHdRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * Private, so the only instances are those bind returns after a successful lookup.
     */
    private FragmentHdRecommendBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView mRecyclerView) {
        this.rootView = rootView;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHdRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHdRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hd_recommend, parent, false);
        // attachToParent set to true requires a non-null parent; attaching after inflating keeps
        // the returned root as the layout itself rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public static FragmentHdRecommendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            return new FragmentHdRecommendBinding((LinearLayout) rootView, mRecyclerView);
        }
        // Reached only through the break, so id still equals R.id.mRecyclerView and the message
        // names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
