/*
 * Wraps the fragment_googlemappathrecord layout, whose LinearLayout root has no child views bound
 * by id. inflate passes the root straight to bind, which only checks it for null and casts it.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lenovo.thinkplus.watch.health.R;

public final class FragmentGooglemappathrecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentGooglemappathrecordBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGooglemappathrecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGooglemappathrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView so that the inflated root, not the parent, reaches
        // bind; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_googlemappathrecord, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public static FragmentGooglemappathrecordBinding bind(@NonNull View rootView) {
        // With no child lookups, this check and the cast below are the only failure points; the
        // cast throws ClassCastException for a root that is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentGooglemappathrecordBinding((LinearLayout) rootView);
    }
}
