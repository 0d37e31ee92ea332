/*
 * Account security screen: shows the signed-in user's masked phone number and wires buttons for
 * changing the password, changing the phone, exiting, and opening LogOutActivity. Changing the
 * password takes two steps. SmsCodeActivity is launched for a result with type UPDATE_PWD, and on
 * RESULT_OK its returned extras are forwarded unchanged to UpdatePwdActivity. Changing the phone
 * launches ModifyPhoneActivity, and a non-empty "phone" extra in its result refreshes the masked
 * number in place.
 */
package lenovo.thinkplus.watch.health.view.user.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.AppUtils;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.base.BaseViewModel;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.utils.SafeUtils;
import lenovo.thinkplus.commponent.module.temp.UserBiz;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivitySafeBinding;
import lenovo.thinkplus.watch.health.view.user.login.SmsCodeEnum;
import lenovo.thinkplus.watch.health.view.user.login.ui.LogOutActivity;
import lenovo.thinkplus.watch.health.view.user.login.ui.SmsCodeActivity;
import lenovo.thinkplus.watch.health.view.user.login.ui.UpdatePwdActivity;

@SuppressWarnings("all")
public class SafeActivity extends BaseActivity<BaseViewModel, ActivitySafeBinding> {
  private ActivityResultLauncher activityResultLauncher;
  /**
   * Registered in a field initializer, so registration happens while the activity is being
   * constructed, before it is started, as registerForActivityResult requires; a result with no
   * data or an empty phone leaves the shown number as it was.
   */
  private ActivityResultLauncher modifyPhoneResult =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result != null && result.getData() != null) {
          String phone = result.getData().getStringExtra("phone");
          if (!TextUtils.isEmpty(phone)) {
            mBinding.tvPhone.setText(SafeUtils.mosaicPhone(phone));
          }
        }
      });
  boolean isOver = false;

  @Override
  protected void initViews() {
    mBinding.topBar.setCallBack(this::finish);
    String phone = UserDao.getUser().getPhone();
    // The password button is only made visible when the stored user has a phone number; otherwise
    // it keeps the visibility set in the layout.
    if (!TextUtils.isEmpty(phone)) {
      mBinding.btnUpdatePwd.setVisibility(View.VISIBLE);
      mBinding.tvPhone.setText(SafeUtils.mosaicPhone(phone));
    }

    // When isOver is true, the phone text, divider, password button and phone button are all
    // hidden, overriding the visibility set just above.
    if (isOver) {
      mBinding.tvPhone.setVisibility(View.GONE);
      mBinding.gapLine.setVisibility(View.GONE);
      mBinding.btnUpdatePwd.setVisibility(View.GONE);
      mBinding.btnModifyPhone.setVisibility(View.GONE);

    }
    // init registers the launcher that the password button's listener uses, so it has to run
    // before any click on that button can launch it.
    init();
    initListener();
  }

  private void init() {
    activityResultLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
              // The verified phone, code and token go on to the new-password screen.
              if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                startActivity(new Intent(this, UpdatePwdActivity.class).putExtras(result.getData()));
              }
            });
  }

  public void initListener() {
    mBinding.btnUpdatePwd.setOnClickListener(view -> {
      activityResultLauncher.launch(new Intent(this, SmsCodeActivity.class).putExtra("title",
          getString(R.string.update_pwd_send_sms_code)).putExtra("type", SmsCodeEnum.UPDATE_PWD.getType()));
    });
    // The session is logged out before the relaunch, so the restarted app begins without it.
    mBinding.btnExit.setOnClickListener(view -> {
      UserBiz.logout(true);
      AppUtils.relaunchApp(true);
      finish();
    });
    mBinding.btnModifyPhone.setOnClickListener(view -> {
      modifyPhoneResult.launch(new Intent(this, ModifyPhoneActivity.class));
    });
    mBinding.btnLogout.setOnClickListener(view -> {
      startActivity(new Intent(this, LogOutActivity.class));
    });
  }
}
