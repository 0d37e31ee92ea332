/*
 * Bottom sheet offering a guardian package at a member price and a regular price, with one of the
 * two options highlighted. It is opened through showHealthWarningBuyDialog, which first dismisses
 * any dialog held in the static instance, so that through these methods only one is up at a time.
 * The constructor fills the texts from GuardianPackagePriceModel and chooses the first highlight
 * from UserDao.isVip(). Tapping a row only moves the highlight. Tapping a buy button moves it and
 * reports the choice to the callback, while the close icon only reports and leaves dismissal to
 * the caller.
 */
package lenovo.thinkplus.watch.health.view.warning;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lenovo.thinkplus.common.network.entity.healthwarning.GuardianPackagePriceModel;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.dialog.BaseDialog;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.DialogHealthwarningbuyBinding;

@SuppressWarnings("all")
public class HealthWarningBuyDialog extends BaseDialog<DialogHealthwarningbuyBinding> {
  /**
   * Shared across calls; holds the dialog opened last through showHealthWarningBuyDialog and is
   * cleared by dismissMenuDialog.
   */
  private static HealthWarningBuyDialog instance;
  private final Context mContext;
  private final boolean isVip;

  public static synchronized void showHealthWarningBuyDialog(Context context,
      GuardianPackagePriceModel model, OnHealthWarningBuyDialogCallBack callBack) {
    dismissMenuDialog();
    instance = new HealthWarningBuyDialog(context, model, callBack);
    instance.show();
  }

  /**
   * Any exception from dismiss is ignored, and the finally block clears the reference either way,
   * so the next show starts from null.
   */
  public static synchronized void dismissMenuDialog() {
    try {
      if (null != instance && instance.isShowing()) {
        instance.dismiss();
      }
    } catch (Exception e) {

    } finally {
      instance = null;
    }
  }

  /**
   * showVip and showGeneral are mirror images: the selected option gets the 407bff colour for its
   * amount and button text plus the 407bff outline, and the other gets grey text and the cdcdcd
   * outline. The constructor's isVip branch sets the same eight properties and must stay in step
   * with them.
   */
  private void showVip() {
    mBinding.ivSelectPay.setVisibility(View.VISIBLE);
    mBinding.ivSelectPay1.setVisibility(View.GONE);
    mBinding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow.setTextColor(mContext.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow.setBackground(mContext.getDrawable(R.drawable.shape_transp_line_407bff));
    mBinding.tvAmount1.setTextColor(mContext.getResources().getColor(R.color.color_ff595959));
    mBinding.tvBuyNow1.setTextColor(mContext.getResources().getColor(R.color.color_ff5e5e5e));
    mBinding.tvBuyNow1.setBackground(mContext.getDrawable(R.drawable.shape_transp_line_cdcdcd));
  }

  private void showGeneral() {
    mBinding.ivSelectPay1.setVisibility(View.VISIBLE);
    mBinding.ivSelectPay.setVisibility(View.GONE);
    mBinding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_ff595959));
    mBinding.tvBuyNow.setTextColor(mContext.getResources().getColor(R.color.color_ff5e5e5e));
    mBinding.tvBuyNow.setBackground(mContext.getDrawable(R.drawable.shape_transp_line_cdcdcd));
    mBinding.tvAmount1.setTextColor(mContext.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow1.setTextColor(mContext.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow1.setBackground(mContext.getDrawable(R.drawable.shape_transp_line_407bff));
  }

  public HealthWarningBuyDialog(Context context, GuardianPackagePriceModel model,
      OnHealthWarningBuyDialogCallBack callBack) {
    super(context, R.style.BaseDialog);
    mContext = context;
    // Membership is read once here, so a change while the dialog is open does not move the initial
    // highlight.
    isVip = UserDao.isVip();
    mBinding.ivSelectPay.setVisibility(isVip ? View.VISIBLE : View.GONE);
    mBinding.ivSelectPay1.setVisibility(isVip ? View.GONE : View.VISIBLE);
    mBinding.tvAmount.setTextColor(
        isVip ? context.getResources().getColor(R.color.color_407bff) :
            context.getResources().getColor(R.color.color_ff595959));
    mBinding.tvAmount1.setTextColor(
        isVip ? context.getResources().getColor(R.color.color_ff595959) :
            context.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow.setTextColor(
        isVip ? context.getResources().getColor(R.color.color_407bff) :
            context.getResources().getColor(R.color.color_ff5e5e5e));
    mBinding.tvBuyNow1.setTextColor(
        isVip ? context.getResources().getColor(R.color.color_ff5e5e5e) :
            context.getResources().getColor(R.color.color_407bff));
    mBinding.tvBuyNow.setBackground(
        isVip ? context.getDrawable(R.drawable.shape_transp_line_407bff) :
            context.getDrawable(R.drawable.shape_transp_line_cdcdcd));
    mBinding.tvBuyNow1.setBackground(
        isVip ? context.getDrawable(R.drawable.shape_transp_line_cdcdcd) :
            context.getDrawable(R.drawable.shape_transp_line_407bff));
    mBinding.tv1.setText(StringUtils.getString(R.string.tip_21_0722_01));
    mBinding.tvVipUser.setText(StringUtils.getString(R.string.tip_21_0721_13));
    // The guard count is put before the suffix string, so a count of 10 shows as "10" followed by
    // that text; both options show the same count.
    mBinding.tvFrequency.setText(
        model.getGuardNumbers() + StringUtils.getString(R.string.tip_21_0721_04));
    mBinding.tvGeneralUser.setText(StringUtils.getString(R.string.tip_21_0721_14));
    mBinding.tvFrequency1.setText(
        model.getGuardNumbers() + StringUtils.getString(R.string.tip_21_0721_04));
    mBinding.tvFrequency.setText(
        model.getGuardNumbers() + StringUtils.getString(R.string.tip_21_0721_04));
    // tvAmount carries the member price and tvAmount1 the regular price, each with a yuan sign in
    // front.
    mBinding.tvAmount.setText("￥" + model.getAndroidMembersPriceCn());
    mBinding.tvAmount1.setText("￥" + model.getAndroidPriceCn());
    mBinding.tvBuyNow.setText(StringUtils.getString(R.string.tip_21_0721_15));
    mBinding.tvBuyNow1.setText(StringUtils.getString(R.string.tip_21_0721_15));
    //关闭
    mBinding.ivClose.setOnClickListener(v -> {
      callBack.onClickCloseDialog();
    });
    //购买
    mBinding.tvBuyNow.setOnClickListener(v -> {
      // The highlight is moved before the callback runs, so the option shown as selected matches
      // the one reported.
      showVip();
      callBack.onClickVIPToBuyIt();
    });
    mBinding.tvBuyNow1.setOnClickListener(v -> {
      showGeneral();
      callBack.onClickGeneralToBuyIt();
    });
    mBinding.rlVip.setOnClickListener(v -> {
      showVip();
    });
    mBinding.rlGeneral.setOnClickListener(v -> {
      showGeneral();
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    Window window = getWindow();
    // Anchors the sheet to the bottom with the slide style, sets its width to the full screen
    // width in pixels while keeping the current height, and sets a fully transparent background so
    // only the layout's own shapes show.
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    WindowManager.LayoutParams wl = window.getAttributes();
    window.setLayout(displayMetrics.widthPixels, wl.height);
    ColorDrawable colorDrawable = new ColorDrawable(0);
    window.setBackgroundDrawable(colorDrawable);
  }

  /**
   * Receives the close tap and the buy tap on either option; purchasing and dismissal are left to
   * the implementer.
   */
  public interface OnHealthWarningBuyDialogCallBack {
    void onClickCloseDialog();

    void onClickVIPToBuyIt();

    void onClickGeneralToBuyIt();
  }
}
