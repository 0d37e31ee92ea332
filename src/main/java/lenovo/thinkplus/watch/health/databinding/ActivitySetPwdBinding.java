/*
 * Gives typed access to the views of the password-setting screen, so callers use final fields
 * instead of repeated lookups. A caller either inflates the layout through an inflate overload,
 * which ends in bind, or passes an already inflated root straight to bind. Bind looks up eight
 * child views by id and stops at the first id it cannot find, throwing a NullPointerException that
 * names it. An instance is built only after every lookup succeeds, so each public field is
 * non-null once an object exists.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivitySetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShowHidePw;

  @NonNull
  public final ImageView ivShowHidePw2;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes
   * here.
   */
  private ActivitySetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPassword, @NonNull EditText etPassword2, @NonNull ImageView ivLogo,
      @NonNull ImageView ivShowHidePw, @NonNull ImageView ivShowHidePw2,
      @NonNull MyTitleBar topBar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.ivLogo = ivLogo;
    this.ivShowHidePw = ivShowHidePw;
    this.ivShowHidePw2 = ivShowHidePw2;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false and adds the root below, so the result is the layout's own root
    // rather than the parent; a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_set_pwd, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    // The id is set before each lookup, so on break it holds the id that failed; for example, if
    // etPassword2 is absent the block exits there, ivLogo and later views are never searched, and
    // the message names etPassword2.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPassword2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivShowHidePw;
      ImageView ivShowHidePw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowHidePw == null) {
        break missingId;
      }

      id = R.id.ivShowHidePw2;
      ImageView ivShowHidePw2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowHidePw2 == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySetPwdBinding((LinearLayout) rootView, btnOk, etPassword, etPassword2,
          ivLogo, ivShowHidePw, ivShowHidePw2, topBar, tvTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
