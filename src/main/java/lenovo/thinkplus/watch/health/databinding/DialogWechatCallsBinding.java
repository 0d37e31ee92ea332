/*
 * Binds the dialog_wechat_calls layout, whose root must be a LinearLayoutCompat, to typed
 * references for ivHead and wechatInviteTv. The inflate overloads build the view tree and hand its
 * root to bind. bind resolves both children by id and either returns a fully populated holder or
 * throws before any instance exists.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class DialogWechatCallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView wechatInviteTv;

  private DialogWechatCallsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatTextView wechatInviteTv) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.wechatInviteTv = wechatInviteTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWechatCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the root is attached separately
    // only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_wechat_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatCallsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.wechat_invite_tv;
      AppCompatTextView wechatInviteTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatInviteTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayoutCompat, even
      // when both children were found.
      return new DialogWechatCallsBinding((LinearLayoutCompat) rootView, ivHead, wechatInviteTv);
    }
    // getResourceName gives the full package:type/entry name of whichever id, iv_head or
    // wechat_invite_tv, was checked last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
