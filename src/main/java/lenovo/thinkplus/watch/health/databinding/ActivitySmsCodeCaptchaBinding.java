/*
 * Gives typed access to the views of a screen with a phone field, an image code field, an SMS code
 * field, an image, a text view and a next button under a title bar. Callers inflate through an
 * inflate overload, which calls bind, or bind an existing root directly. Bind looks up seven child
 * ids in turn and throws a NullPointerException naming the first one missing. Only a complete set
 * of views produces an instance, so every public field is non-null.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivitySmsCodeCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final TextView tvCode;

  private ActivitySmsCodeCaptchaBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etCode, @NonNull EditText etImageCode, @NonNull EditText etPhone,
      @NonNull ImageView ivImage, @NonNull MyTitleBar topBar, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.etImageCode = etImageCode;
    this.etPhone = etPhone;
    this.ivImage = ivImage;
    this.topBar = topBar;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsCodeCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsCodeCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the root returned is the layout's root; a non-null parent
    // still shapes its layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_sms_code_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsCodeCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    // The id is updated before each lookup, so a break leaves it naming the failed view; for
    // example, a missing etImageCode stops the search before etPhone, ivImage, topBar and tvCode,
    // and the message names etImageCode.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etImageCode;
      EditText etImageCode = ViewBindings.findChildViewById(rootView, id);
      if (etImageCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivitySmsCodeCaptchaBinding((LinearLayout) rootView, btnNext, etCode,
          etImageCode, etPhone, ivImage, topBar, tvCode);
    }
    // Converts the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
