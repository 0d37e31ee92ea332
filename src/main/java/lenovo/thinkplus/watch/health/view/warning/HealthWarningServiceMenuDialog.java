/*
 * Top-anchored popup menu for the health warning service, opened through the same single-instance
 * static pattern as the buy dialog. The openService flag chooses the third item: when it is
 * non-zero, that item shows the close-service text and calls onClickCloseService; when it is zero,
 * it shows other text and calls onClickOpenService. Every item calls its callback and then
 * dismissMenuDialog, and a tap on rlMain dismisses without any callback.
 */
package lenovo.thinkplus.watch.health.view.warning;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.dialog.BaseDialog;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.DialogHealthwarningservicemenuBinding;

@SuppressWarnings("all")
public class HealthWarningServiceMenuDialog extends BaseDialog<DialogHealthwarningservicemenuBinding> {
  private static HealthWarningServiceMenuDialog instance;

  public static synchronized void showMenuDialog(Context context, int openService,
      OnHealthWarningServiceDialogCallBack callBack) {
    dismissMenuDialog();
    instance = new HealthWarningServiceMenuDialog(context, openService, callBack);
    instance.show();
  }

  /**
   * Exceptions from dismiss are swallowed, and the reference is always cleared in finally.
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

  public HealthWarningServiceMenuDialog(Context context, int openService,
      OnHealthWarningServiceDialogCallBack callBack) {
    super(context, R.style.BaseDialog2);
    mBinding.tv1.setText(StringUtils.getString(R.string.tip_21_0721_10));
    mBinding.tv2.setText(StringUtils.getString(R.string.tip_21_0721_11));
    // For example, openService 1 shows tip_21_0721_12 and a tap on the item closes the service,
    // while 0 shows tip_21_0727_02 and a tap opens it.
    if (openService != 0) {
      mBinding.tv3.setText(StringUtils.getString(R.string.tip_21_0721_12));
    } else {
      mBinding.tv3.setText(StringUtils.getString(R.string.tip_21_0727_02));
    }
    mBinding.rlMain.setOnClickListener(v -> {
      dismissMenuDialog();
    });
    mBinding.llModifyContact.setOnClickListener(v -> {
      // The callback runs while the dialog is still showing; the dismiss that follows also clears
      // the static instance.
      callBack.onClickModifyContact();
      dismissMenuDialog();
    });
    mBinding.llAboutService.setOnClickListener(v -> {
      callBack.onClickAboutService();
      dismissMenuDialog();
    });
    mBinding.llCloseService.setOnClickListener(v -> {
      if (openService != 0) {
        callBack.onClickCloseService();
      } else {
        callBack.onClickOpenService();
      }
      dismissMenuDialog();
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    Window window = getWindow();
    // Pins the menu to the top at full screen width with a transparent window background, keeping
    // the height from the current attributes.
    window.setGravity(Gravity.TOP);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    WindowManager.LayoutParams wl = window.getAttributes();
    window.setLayout(displayMetrics.widthPixels, wl.height);
    ColorDrawable colorDrawable = new ColorDrawable(0);
    window.setBackgroundDrawable(colorDrawable);
  }

  public interface OnHealthWarningServiceDialogCallBack {
    void onClickModifyContact();

    void onClickAboutService();

    void onClickOpenService();

    void onClickCloseService();
  }
}
