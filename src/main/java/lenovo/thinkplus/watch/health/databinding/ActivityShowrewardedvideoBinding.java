/*
 * Wraps a layout whose only bound view is its LinearLayout root, so the binding holds no child
 * fields. The inflate overloads inflate the layout and pass the root to bind, which checks for
 * null and casts.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lenovo.thinkplus.watch.health.R;

public final class ActivityShowrewardedvideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityShowrewardedvideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowrewardedvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowrewardedvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_showrewardedvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowrewardedvideoBinding bind(@NonNull View rootView) {
    // Explicit null check, because this layout has no child lookup that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityShowrewardedvideoBinding((LinearLayout) rootView);
  }
}
