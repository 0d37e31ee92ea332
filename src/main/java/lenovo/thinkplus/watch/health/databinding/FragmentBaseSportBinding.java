/*
 * Binds the fragment_base_sport layout: a ConstraintLayout root holding eighteen required
 * children, including several image views, a CommonNotifyView, the thisDistance, totalDistance and
 * totalDuration Title/Desc/Layout trios, and tvSportValue, tvSportUnit and viewSportValue. inflate
 * builds the tree without attaching it to the parent, optionally adds it, then calls bind. bind
 * resolves every child by id in field order and returns a holder only when all are present, so no
 * public field is ever null. Otherwise it throws, naming the first missing id.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.view.CommonNotifyView;
import lenovo.thinkplus.commonui.view.StepProgressView;
import lenovo.thinkplus.watch.health.R;

public final class FragmentBaseSportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; it is a separate ConstraintLayout from rootView, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clContentBg;

  @NonNull
  public final AppCompatImageView ivGO;

  @NonNull
  public final ImageView ivMapLogo;

  @NonNull
  public final AppCompatImageView ivSetSport;

  @NonNull
  public final AppCompatImageView ivSportList;

  /**
   * Typed as CommonNotifyView, so the view with id sport_notify_view must be that class or a
   * subclass, or bind fails with a cast error.
   */
  @NonNull
  public final CommonNotifyView sportNotifyView;

  /**
   * The thisDistance, totalDistance and totalDuration fields come in Desc, Layout and Title trios,
   * each member looked up by its own id in bind.
   */
  @NonNull
  public final AppCompatTextView thisDistanceDesc;

  @NonNull
  public final ConstraintLayout thisDistanceLayout;

  @NonNull
  public final AppCompatTextView thisDistanceTitle;

  @NonNull
  public final AppCompatTextView totalDistanceDesc;

  @NonNull
  public final ConstraintLayout totalDistanceLayout;

  @NonNull
  public final AppCompatTextView totalDistanceTitle;

  @NonNull
  public final AppCompatTextView totalDurationDesc;

  @NonNull
  public final ConstraintLayout totalDurationLayout;

  @NonNull
  public final AppCompatTextView totalDurationTitle;

  @NonNull
  public final TextView tvSportUnit;

  @NonNull
  public final TextView tvSportValue;

  @NonNull
  public final StepProgressView viewSportValue;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores
   * references and checks nothing itself.
   */
  private FragmentBaseSportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentBg, @NonNull AppCompatImageView ivGO,
      @NonNull ImageView ivMapLogo, @NonNull AppCompatImageView ivSetSport,
      @NonNull AppCompatImageView ivSportList, @NonNull CommonNotifyView sportNotifyView,
      @NonNull AppCompatTextView thisDistanceDesc,
      @NonNull ConstraintLayout thisDistanceLayout, @NonNull AppCompatTextView thisDistanceTitle,
      @NonNull AppCompatTextView totalDistanceDesc,
      @NonNull ConstraintLayout totalDistanceLayout,
      @NonNull AppCompatTextView totalDistanceTitle,
      @NonNull AppCompatTextView totalDurationDesc,
      @NonNull ConstraintLayout totalDurationLayout,
      @NonNull AppCompatTextView totalDurationTitle, @NonNull TextView tvSportUnit,
      @NonNull TextView tvSportValue, @NonNull StepProgressView viewSportValue) {
    this.rootView = rootView;
    this.clContentBg = clContentBg;
    this.ivGO = ivGO;
    this.ivMapLogo = ivMapLogo;
    this.ivSetSport = ivSetSport;
    this.ivSportList = ivSportList;
    this.sportNotifyView = sportNotifyView;
    this.thisDistanceDesc = thisDistanceDesc;
    this.thisDistanceLayout = thisDistanceLayout;
    this.thisDistanceTitle = thisDistanceTitle;
    this.totalDistanceDesc = totalDistanceDesc;
    this.totalDistanceLayout = totalDistanceLayout;
    this.totalDistanceTitle = totalDistanceTitle;
    this.totalDurationDesc = totalDurationDesc;
    this.totalDurationLayout = totalDurationLayout;
    this.totalDurationTitle = totalDurationTitle;
    this.tvSportUnit = tvSportUnit;
    this.tvSportValue = tvSportValue;
    this.viewSportValue = viewSportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, not any parent given to inflate, even when
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentBaseSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params, and the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root instead of parent; addView below
    // then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseSportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so if several ids are absent only the first is reported, for
    // example cl_content_bg ahead of ivGO.
    missingId: {
      id = R.id.cl_content_bg;
      // findChildViewById is generic, so the cast to ConstraintLayout happens on assignment; a
      // view of another class under this id throws ClassCastException rather than being treated as
      // missing.
      ConstraintLayout clContentBg = ViewBindings.findChildViewById(rootView, id);
      if (clContentBg == null) {
        break missingId;
      }

      id = R.id.ivGO;
      AppCompatImageView ivGO = ViewBindings.findChildViewById(rootView, id);
      if (ivGO == null) {
        break missingId;
      }

      id = R.id.iv_map_logo;
      ImageView ivMapLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLogo == null) {
        break missingId;
      }

      id = R.id.iv_set_sport;
      AppCompatImageView ivSetSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSetSport == null) {
        break missingId;
      }

      id = R.id.iv_sport_list;
      AppCompatImageView ivSportList = ViewBindings.findChildViewById(rootView, id);
      if (ivSportList == null) {
        break missingId;
      }

      id = R.id.sport_notify_view;
      // The same assignment cast applies to this custom class and to StepProgressView further
      // down, so the layout must declare those types or subclasses under these ids.
      CommonNotifyView sportNotifyView = ViewBindings.findChildViewById(rootView, id);
      if (sportNotifyView == null) {
        break missingId;
      }

      id = R.id.this_distance_desc;
      AppCompatTextView thisDistanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (thisDistanceDesc == null) {
        break missingId;
      }

      id = R.id.this_distance_layout;
      ConstraintLayout thisDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (thisDistanceLayout == null) {
        break missingId;
      }

      id = R.id.this_distance_title;
      AppCompatTextView thisDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (thisDistanceTitle == null) {
        break missingId;
      }

      id = R.id.total_distance_desc;
      AppCompatTextView totalDistanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceDesc == null) {
        break missingId;
      }

      id = R.id.total_distance_layout;
      ConstraintLayout totalDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceLayout == null) {
        break missingId;
      }

      id = R.id.total_distance_title;
      AppCompatTextView totalDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceTitle == null) {
        break missingId;
      }

      id = R.id.total_duration_desc;
      AppCompatTextView totalDurationDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationDesc == null) {
        break missingId;
      }

      id = R.id.total_duration_layout;
      ConstraintLayout totalDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationLayout == null) {
        break missingId;
      }

      id = R.id.total_duration_title;
      AppCompatTextView totalDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_unit;
      TextView tvSportUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSportUnit == null) {
        break missingId;
      }

      id = R.id.tv_sport_value;
      TextView tvSportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSportValue == null) {
        break missingId;
      }

      id = R.id.view_sport_value;
      StepProgressView viewSportValue = ViewBindings.findChildViewById(rootView, id);
      if (viewSportValue == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the root must also be a
      // ConstraintLayout or this cast throws.
      return new FragmentBaseSportBinding((ConstraintLayout) rootView, clContentBg, ivGO, ivMapLogo,
          ivSetSport, ivSportList, sportNotifyView, thisDistanceDesc, thisDistanceLayout,
          thisDistanceTitle, totalDistanceDesc, totalDistanceLayout, totalDistanceTitle,
          totalDurationDesc, totalDurationLayout, totalDurationTitle, tvSportUnit, tvSportValue,
          viewSportValue);
    }
    // Worked case: with the first fourteen lookups succeeding and total_duration_title missing, id
    // equals R.id.total_duration_title, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
