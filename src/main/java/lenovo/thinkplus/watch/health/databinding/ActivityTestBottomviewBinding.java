/*
 * Wraps a layout whose only bound view is its CoordinatorLayout root, with no child fields. The
 * inflate overloads inflate the layout and pass the root to bind, which checks the root for null
 * and casts it.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import lenovo.thinkplus.watch.health.R;

public final class ActivityTestBottomviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityTestBottomviewBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBottomviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBottomviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_bottomview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBottomviewBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this check is the only thing that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CoordinatorLayout, for example if the
    // layout's root element is changed.
    return new ActivityTestBottomviewBinding((CoordinatorLayout) rootView);
  }
}
