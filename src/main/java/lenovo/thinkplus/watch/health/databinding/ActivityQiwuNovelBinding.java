/*
 * Binds the activity_qiwu_novel layout: a LinearLayoutCompat root holding a MyTitleBar and a
 * FrameLayout named Scontainer. inflate creates the tree and defers to bind, which looks up both
 * children by id and throws a NullPointerException naming the first one absent, so a returned
 * binding has both fields set.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivityQiwuNovelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as FrameLayout; the generic lookup in bind throws ClassCastException if the view
   * carrying this id is of another type.
   */
  @NonNull
  public final FrameLayout Scontainer;

  @NonNull
  public final MyTitleBar myTitleBar;

  private ActivityQiwuNovelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout Scontainer, @NonNull MyTitleBar myTitleBar) {
    this.rootView = rootView;
    this.Scontainer = Scontainer;
    this.myTitleBar = myTitleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiwuNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiwuNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, comes back; addView
    // then attaches it only when asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_qiwu_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQiwuNovelBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.Scontainer;
      FrameLayout Scontainer = ViewBindings.findChildViewById(rootView, id);
      if (Scontainer == null) {
        break missingId;
      }

      id = R.id.myTitleBar;
      MyTitleBar myTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (myTitleBar == null) {
        break missingId;
      }

      // The root is cast, not searched for, so its type must be LinearLayoutCompat or this line
      // throws ClassCastException.
      return new ActivityQiwuNovelBinding((LinearLayoutCompat) rootView, Scontainer, myTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
