/*
 * Binds the item_holder_sleep layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up eight children by ID and wraps them, together
 * with the root, in one holder whose fields are all final. Either entry point ends in bind, so a
 * layout lacking any of the looked-up IDs fails there with a NullPointerException naming the first
 * absent ID.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.view.home.card.SleepHomeItemBarChart;

/**
 * 睡眠holder
 */
public final class ItemHolderSleepBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given view to LinearLayout, so a root
   * of any other class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SleepHomeItemBarChart mSleepBarChart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private ItemHolderSleepBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull SleepHomeItemBarChart mSleepBarChart, @NonNull TextView tvTip,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTitle,
      @NonNull TextView tvValue1, @NonNull TextView tvValue2) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.mSleepBarChart = mSleepBarChart;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHolderSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout
    // attributes stay unapplied until some container adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolderSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, then adds the root by
    // hand, so bind always gets the layout's own root and not the parent. The parent is still
    // passed so LayoutParams match its type. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_holder_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolderSleepBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress; a null result breaks out of the labeled block
    // with id still naming that view, and the code after the block turns it into the error
    // message. Lookups run in field order, so only the first gap is reported: if tv_tip1 and
    // tv_tip2 are both absent, the message names tv_tip1.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mSleepBarChart;
      SleepHomeItemBarChart mSleepBarChart = ViewBindings.findChildViewById(rootView, id);
      if (mSleepBarChart == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tv_value2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      return new ItemHolderSleepBinding((LinearLayout) rootView, llBottom, mSleepBarChart, tvTip,
          tvTip1, tvTip2, tvTitle, tvValue1, tvValue2);
    }
    // getResourceName turns the failing integer ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
