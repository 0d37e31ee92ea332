/*
 * Login screen where a password login runs in two steps. The login button checks the agreement box
 * and the phone format, then asks the view model for the account's password policy. The observer
 * on that policy flag sends the login, and the listener's success callback reads the same flag to
 * pick the next step. If the flag is 0, the user goes to the SMS forgot-password flow; otherwise
 * they go to the post-login jump. The SMS screen's result comes back through a result launcher
 * that opens the reset-password screen.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.network.host.H5Host;
import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.commonui.TextWatcherAdapter;
import lenovo.thinkplus.commonui.dialog.Loading2Dialog;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.h5.H5Config;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityLoginBinding;
import lenovo.thinkplus.watch.health.view.user.LoginEnum;
import lenovo.thinkplus.watch.health.view.user.login.LoginListener;
import lenovo.thinkplus.watch.health.view.user.login.SmsCodeEnum;
import lenovo.thinkplus.watch.health.view.user.login.UserBindUtils;
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.LoginViewModel;

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {

    /**
     * Chooses the account field mode: false, as set, means phone input capped at 11 characters;
     * true means email input. It is read only in initViews, so changing it later does not change
     * the field.
     */
    boolean isOver = false;
    /**
     * Registered in initData; it must exist before goFindPsd launches it.
     */
    private ActivityResultLauncher activityResultLauncher;
    /**
     * Handed to the view model on each login call and unregistered in onDestroy.
     */
    private final LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginStart(LoginEnum loginType) {
            Loading2Dialog.showLoading(LoginActivity.this, getString(R.string.tip_0911_1));
        }

        @Override
        public void onLoginSuccess(LoginEnum loginType) {
            Loading2Dialog.dismissLoading();
            // The policy flag that started this login. When it is 0, the password was sent as
            // typed, and the user must reset it through SMS instead of entering the app. A null
            // value only dismisses the loading.
            Integer value = mViewModel.isPsdPolicyLiveData().getValue();
            if (value != null) {
                if (value == 0) {
                    LogUtils.d(TAG, "value: " + value);
                    goFindPsd();
                } else {
                    UserBindUtils.bindSuccessJump(LoginActivity.this);
                }
            }
        }

        @Override
        public void onLoginFail(String code, String msg, LoginEnum loginType) {
            Loading2Dialog.dismissLoading();
            ToastUtils.showShort(msg);
        }

        @Override
        public void onLoginCancel(LoginEnum loginType) {
            Loading2Dialog.dismissLoading();
            ToastUtils.showShort(getString(R.string.tip34));
        }
    };

    @Override
    public void initData() {
        // Registered during setup, as activity result callers must be. On RESULT_OK, the extras
        // SmsCodeActivity returned are forwarded to FindPwdActivity; any other result does
        // nothing.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent1 = new Intent(LoginActivity.this, FindPwdActivity.class);
                        intent1.putExtras(result.getData());
                        startActivity(intent1);
                    }
                });
    }

    @Override
    public void initViews() {
        // The back arrow is hidden; leaving happens through system back, which exits the app.
        mBinding.topBar.getIvBack().setVisibility(View.INVISIBLE);
        mBinding.etPhone.setHint(isOver ? R.string.login_dianziyouxiang : R.string.login_shoujihaoma);
        mBinding.etPhone.setInputType(isOver ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_PHONE);
        // Only phone mode gets the 11 character limit; email input has no length cap.
        if (!isOver)
            mBinding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setTipText();
        initListener();
    }

    @Override
    public void addObserve() {
        super.addObserve();
        // Each emission of the policy flag logs in with the current field contents. A value of 0
        // sends the raw password; any other value sends its SHA-256 hex string instead.
        mViewModel.isPsdPolicyLiveData().observe(this, value -> {
            String account = mBinding.etPhone.getText().toString();
            String pwd = mBinding.etPassword.getText().toString();
            LogUtils.d(TAG, "value: " + value);
            mViewModel.login(LoginEnum.ACCOUNT_PASSWORD, LoginActivity.this, account, value == 0 ? pwd : EncryptUtils.encryptSHA256ToString(pwd), loginListener);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that was passed to the view model on login.
        mViewModel.removeListener(loginListener);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to an earlier screen.
        AppUtils.exitApp();
    }

    private void initListener() {
        mBinding.topBar.setCallBack(new MyTitleBar.OnTopBarCallBack() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickMenu() {
            }
        });
        mBinding.etPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Strips spaces, so "138 0013" becomes "1380013". setText fires this watcher
                // again, and that pass finds no space. The cursor is then put at the end of the
                // cleaned text.
                if (s.toString().contains(" ")) {
                    String phoneStr = s.toString().replace(" ", "");
                    mBinding.etPhone.setText(phoneStr);
                    mBinding.etPhone.setSelection(phoneStr.length());
                }
                // Each edit re-evaluates whether the login button is enabled.
                setLoginView();
            }
        });
        mBinding.etPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setLoginView();
            }
        });
        mBinding.ivShowHidePw.setOnClickListener(v -> {
            // The icon's tag holds the current state as the string "false" (hidden) or "true"
            // (shown). It needs an initial tag from the layout.
            if (v.getTag().toString().equals("false")) {
                mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_show);
                v.setTag("true");
            } else {
                mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_hide);
                v.setTag("false");
            }
        });
        // Forgot password goes through the SMS code screen, the same path as a login with policy
        // 0.
        mBinding.tvForgetPassword.setOnClickListener(v -> {
            goFindPsd();
        });
        mBinding.btnLogin.setOnClickListener(v -> {
            login();
        });
        // Registering replaces this screen instead of stacking on it.
        mBinding.tvRegister.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
        // Tapping anywhere in the agreement row toggles the checkbox.
        mBinding.layoutCheck.setOnClickListener(v -> {
            mBinding.cbOk.setChecked(!mBinding.cbOk.isChecked());
        });
    }

    private void goFindPsd() {
        // Sends the title and the forgot-password type ("2"); the result arrives in the launcher
        // from initData.
        Intent intent = new Intent(LoginActivity.this, SmsCodeActivity.class);
        intent.putExtra("title", getString(R.string.login_tip_01));
        intent.putExtra("type", SmsCodeEnum.TYPE_FORGET.getType());
        activityResultLauncher.launch(intent);
    }

    private boolean validCheck() {
        // The agreement must be accepted first; if not, a toast shows and the agreement row
        // shakes.
        if (!mBinding.cbOk.isChecked()) {
            ToastUtils.showShort(R.string.privacy_check_tip);
            mBinding.llAgreement.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake));
            return false;
        }
        return true;
    }

    private void login() {
        if (!validCheck()) return;
        // Only phone mode gets the exact mobile check here. Email mode relies on setLoginView,
        // which enables the button only for a valid email.
        if (mBinding.etPhone.getInputType() == InputType.TYPE_CLASS_PHONE) {
            if (!RegexUtils.isMobileExact(mBinding.etPhone.getText().toString())) {
                ToastUtils.showShort(R.string.phone_err_tip);
                return;
            }
        }
        // Does not log in yet. It requests the account's password policy, and the observer in
        // addObserve logs in once the flag arrives.
        mViewModel.isPwdPolicy(mBinding.etPhone.getText().toString());
    }

    private void setTipText() {
        // Register prompt with the second part colored green.
        SpanUtils.with(mBinding.tvRegister)
                .append(getString(R.string.login_no_account))
                .appendLine(getString(R.string.login_go_register))
                .setForegroundColor(getResources().getColor(R.color.color_3DBB77))
                .create();
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        String t1 = getString(R.string.tip69);
        String t2 = getString(R.string.tip71);
        // Joins the protocol prompt and both link labels into one string. Each span is placed at
        // the first occurrence of its label found by indexOf in this combined text.
        String text = getString(R.string.login_protocol_tip) + t1 + getString(R.string.tip70) + t2;
        spanString.append(text);
        // The first label opens the user agreement page in the H5 view.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ServiceManager.getH5Service().open(context,
                        new H5Config.Builder()
                                .setTitle(getString(R.string.protocol_yonghuxieyi))
                                .setUrl(H5Host.getUserProtocolUrl())
                                .build());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the link underline; the color comes from the ForegroundColorSpan set
                // below.
                ds.setUnderlineText(false);
            }
        }, text.indexOf(t1), text.indexOf(t1) + t1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second label opens the privacy policy page.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ServiceManager.getH5Service().open(context,
                        new H5Config.Builder()
                                .setTitle(getString(R.string.protocol_yinsizhengce))
                                .setUrl(H5Host.getPrivacyProtocolUrl())
                                .build());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, text.indexOf(t2), text.indexOf(t2) + t2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors both link labels with the same green used for the register link.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3DBB77")), text.indexOf(t1), text.indexOf(t1) + t1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3DBB77")), text.indexOf(t2), text.indexOf(t2) + t2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.tvTip.setText(spanString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the press background.
        mBinding.tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void setLoginView() {
        // Enables login only when the account matches the field's mode and the password has at
        // least 6 characters. A valid email with a 5 character password leaves the button
        // disabled. Phone mode uses the loose mobile pattern here, while login() applies the exact
        // one.
        String phone = mBinding.etPhone.getText().toString();
        String pwd = mBinding.etPassword.getText().toString();
        if (mBinding.etPhone.getInputType() == InputType.TYPE_CLASS_PHONE) {
            if (RegexUtils.isMobileSimple(phone) && pwd.length() >= 6)
                mBinding.btnLogin.setEnabled(true);
            else
                mBinding.btnLogin.setEnabled(false);
        } else {
            if (RegexUtils.isEmail(phone) && pwd.length() >= 6)
                mBinding.btnLogin.setEnabled(true);
            else
                mBinding.btnLogin.setEnabled(false);
        }
    }

}
