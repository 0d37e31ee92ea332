/*
 * Binds the item_holder_annual_report layout: a ConstraintLayout root, also exposed as
 * clAnnualReport, and one text view found by id. inflate builds the tree and passes the root to
 * bind. bind casts the root and resolves the single text view, throwing if that view is missing.
 * getRoot and clAnnualReport return the same ConstraintLayout.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;

public final class ItemHolderAnnualReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnnualReport;

  @NonNull
  public final AppCompatTextView tvItemAnnualText;

  private ItemHolderAnnualReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnnualReport, @NonNull AppCompatTextView tvItemAnnualText) {
    this.rootView = rootView;
    this.clAnnualReport = clAnnualReport;
    this.tvItemAnnualText = tvItemAnnualText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHolderAnnualReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderAnnualReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. The root is attached by the addView below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_holder_annual_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderAnnualReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root itself, obtained by cast with no lookup, so it can never
      // take the missing-view exit. A non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout clAnnualReport = (ConstraintLayout) rootView;

      id = R.id.tv_item_annual_text;
      // findChildViewById searches only below the root. A view with this id that is not an
      // AppCompatTextView fails on assignment.
      AppCompatTextView tvItemAnnualText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAnnualText == null) {
        break missingId;
      }

      return new ItemHolderAnnualReportBinding((ConstraintLayout) rootView, clAnnualReport,
          tvItemAnnualText);
    }
    // Only tv_item_annual_text can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
