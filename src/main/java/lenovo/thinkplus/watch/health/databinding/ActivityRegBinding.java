/*
 * Holds typed references to the thirteen views of the activity_reg layout under a LinearLayout
 * root, among them two EditText fields, a CheckBox, a Button, a ProgressBar, a MyTitleBar and
 * several TextViews. inflate builds the tree from the layout resource and passes the root to bind.
 * bind resolves every child by id in a fixed order and calls the private constructor only once all
 * are found, so every public field of a returned binding is non-null; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivityRegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLogin is typed as TextView, not Button, so it exposes only TextView methods and bind
   * expects a TextView under this id.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbOk;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final RelativeLayout rlRegion;

  @NonNull
  public final ProgressBar smallPb;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, after all thirteen lookups succeed; the arguments follow the field
   * order.
   */
  private ActivityRegBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull Button btnNext, @NonNull CheckBox cbOk, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivLogo, @NonNull LinearLayout llAgreement,
      @NonNull RelativeLayout rlRegion, @NonNull ProgressBar smallPb, @NonNull MyTitleBar topBar,
      @NonNull TextView tvCode, @NonNull TextView tvCountry, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnNext = btnNext;
    this.cbOk = cbOk;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.llAgreement = llAgreement;
    this.rlRegion = rlRegion;
    this.smallPb = smallPb;
    this.topBar = topBar;
    this.tvCode = tvCode;
    this.tvCountry = tvCountry;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which would then return the parent instead of
    // the layout root; addView below attaches instead, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // id is updated before every lookup, so a break leaves the failing id in it; the checks run in
    // field order, so if both etCode and tvTip were absent, only etCode would be reported.
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cbOk;
      CheckBox cbOk = ViewBindings.findChildViewById(rootView, id);
      if (cbOk == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llAgreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.rlRegion;
      RelativeLayout rlRegion = ViewBindings.findChildViewById(rootView, id);
      if (rlRegion == null) {
        break missingId;
      }

      id = R.id.small_pb;
      ProgressBar smallPb = ViewBindings.findChildViewById(rootView, id);
      if (smallPb == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast directly; a root of another type raises ClassCastException rather than
      // the missing-view message.
      return new ActivityRegBinding((LinearLayout) rootView, btnLogin, btnNext, cbOk, etCode,
          etPhone, ivLogo, llAgreement, rlRegion, smallPb, topBar, tvCode, tvCountry,
          tvTip);
    }
    // getResourceName maps the id back to a name of the form package:id/small_pb, so the message
    // names the layout id, not the Java field smallPb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
