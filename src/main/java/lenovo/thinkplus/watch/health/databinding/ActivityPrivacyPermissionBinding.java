/*
 * Binds the activity_privacy_permission layout, whose RelativeLayout root holds two
 * NestedScrollView areas, several TextView and AppCompatTextView views, a logo, a ConstraintLayout
 * and two plain View spacers. inflate creates the tree from the layout resource and passes its
 * root to bind; bind resolves all sixteen children by id and only then calls the private
 * constructor, so a returned binding never holds a null field. A layout missing any of these ids
 * cannot produce a binding at all, since bind throws instead.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ActivityPrivacyPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeContent;

  @NonNull
  public final ConstraintLayout agreeLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView conventionalContent;

  @NonNull
  public final TextView healthContent;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final NestedScrollView permissionScrollview;

  @NonNull
  public final TextView personContent;

  @NonNull
  public final AppCompatTextView privacyContent;

  @NonNull
  public final NestedScrollView privacyScrollview;

  /**
   * space and spaceLayout are typed as plain View, so callers get only View methods, such as
   * visibility and layout params, without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final View spaceLayout;

  @NonNull
  public final TextView sportContent;

  @NonNull
  public final TextView ture;

  @NonNull
  public final AppCompatTextView tvKnow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, after it has checked each argument for null, which is why
   * every field can be declared non-null.
   */
  private ActivityPrivacyPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeContent, @NonNull ConstraintLayout agreeLayout, @NonNull TextView cancel,
      @NonNull TextView conventionalContent, @NonNull TextView healthContent,
      @NonNull AppCompatImageView ivLogo, @NonNull NestedScrollView permissionScrollview,
      @NonNull TextView personContent, @NonNull AppCompatTextView privacyContent,
      @NonNull NestedScrollView privacyScrollview, @NonNull View space, @NonNull View spaceLayout,
      @NonNull TextView sportContent, @NonNull TextView ture, @NonNull AppCompatTextView tvKnow,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.agreeContent = agreeContent;
    this.agreeLayout = agreeLayout;
    this.cancel = cancel;
    this.conventionalContent = conventionalContent;
    this.healthContent = healthContent;
    this.ivLogo = ivLogo;
    this.permissionScrollview = permissionScrollview;
    this.personContent = personContent;
    this.privacyContent = privacyContent;
    this.privacyScrollview = privacyScrollview;
    this.space = space;
    this.spaceLayout = spaceLayout;
    this.sportContent = sportContent;
    this.ture = ture;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because attaching there would make it
    // return the parent instead of the layout root; attaching happens through addView so bind
    // always receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_privacy_permission, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPermissionBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed; the
    // checks run in field order, so with both cancel and ture absent only cancel is reported.
    missingId: {
      id = R.id.agree_content;
      TextView agreeContent = ViewBindings.findChildViewById(rootView, id);
      if (agreeContent == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      ConstraintLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.conventional_content;
      TextView conventionalContent = ViewBindings.findChildViewById(rootView, id);
      if (conventionalContent == null) {
        break missingId;
      }

      id = R.id.health_content;
      TextView healthContent = ViewBindings.findChildViewById(rootView, id);
      if (healthContent == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.permission_scrollview;
      NestedScrollView permissionScrollview = ViewBindings.findChildViewById(rootView, id);
      if (permissionScrollview == null) {
        break missingId;
      }

      id = R.id.person_content;
      TextView personContent = ViewBindings.findChildViewById(rootView, id);
      if (personContent == null) {
        break missingId;
      }

      id = R.id.privacy_content;
      AppCompatTextView privacyContent = ViewBindings.findChildViewById(rootView, id);
      if (privacyContent == null) {
        break missingId;
      }

      id = R.id.privacy_scrollview;
      NestedScrollView privacyScrollview = ViewBindings.findChildViewById(rootView, id);
      if (privacyScrollview == null) {
        break missingId;
      }

      id = R.id.space;
      // These two lookups accept any View type, so unlike the typed lookups they cannot fail on
      // the kind of widget found, only on its absence.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_layout;
      View spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.sport_content;
      TextView sportContent = ViewBindings.findChildViewById(rootView, id);
      if (sportContent == null) {
        break missingId;
      }

      id = R.id.ture;
      TextView ture = ViewBindings.findChildViewById(rootView, id);
      if (ture == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      AppCompatTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of another type than RelativeLayout raises ClassCastException here, not the
      // missing-view message below.
      return new ActivityPrivacyPermissionBinding((RelativeLayout) rootView, agreeContent,
          agreeLayout, cancel, conventionalContent, healthContent, ivLogo, permissionScrollview,
          personContent, privacyContent, privacyScrollview, space, spaceLayout, sportContent, ture,
          tvKnow, tvTitle);
    }
    // getResourceName maps the failing id back to a name of the form package:id/ture, so the
    // exception tells which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
