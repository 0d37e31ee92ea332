/*
 * Binds the fragment_base layout, whose root FrameLayout doubles as the content container. No id
 * lookup is made: bind checks the root for null and stores the same object in both rootView and
 * flContentContainer, so getRoot() and flContentContainer always refer to one view.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lenovo.thinkplus.watch.health.R;

public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContentContainer;

  private FragmentBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContentContainer) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child found by id, so views added to
    // flContentContainer become direct children of getRoot().
    FrameLayout flContentContainer = (FrameLayout) rootView;

    return new FragmentBaseBinding((FrameLayout) rootView, flContentContainer);
  }
}
