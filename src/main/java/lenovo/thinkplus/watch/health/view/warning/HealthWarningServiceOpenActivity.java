/*
 * Shows the detail page of an active health-warning guard service: trial and paid usage counts,
 * family and total guard counters, and entry points to buy more guard times, edit the family
 * contact, or turn the service off and on. loadData starts three requests: total guard counts
 * through UserNet, and the user's guard info and the guard package price through GuardViewModel.
 * The observers in addObserve store these results in myModel, state and model, and showData
 * redraws the page from those fields plus familyCount and totalCount. Buying goes from the buy
 * dialog through the VIP checks to PayTypeDialog and the pay service, and each successful
 * purchase, close or open re-queries the guard info so the observer redraws the page.
 */
package lenovo.thinkplus.watch.health.view.warning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.network.BaseObserver;
import lenovo.thinkplus.common.network.BaseResult;
import lenovo.thinkplus.common.network.entity.device.DialModel;
import lenovo.thinkplus.common.network.entity.healthwarning.GuardTotalCountModel;
import lenovo.thinkplus.common.network.entity.healthwarning.GuardianPackagePriceModel;
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWarningModel;
import lenovo.thinkplus.common.network.net.UserNet;
import lenovo.thinkplus.common.storage.HealthWarningDao;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.commonui.dialog.CommonCenterTipDialog;
import lenovo.thinkplus.commonui.dialog.PayTypeDialog;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ap.ApTaskIdsKt;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.pay.PayResultEnum;
import lenovo.thinkplus.commponent.module.pay.PayWayEnum;
import lenovo.thinkplus.feature.health.warning.FamilyContactInformationActivity;
import lenovo.thinkplus.feature.health.warning.HealthWarningHistoryActivity;
import lenovo.thinkplus.feature.health.warning.HealthWarningServiceAboutActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityHealthwarningServiceOpenBinding;

/**
 * 已开通健康预警服务详情
 */

public class HealthWarningServiceOpenActivity extends BaseActivity<GuardViewModel, ActivityHealthwarningServiceOpenBinding> implements HealthWarningServiceMenuDialog.OnHealthWarningServiceDialogCallBack, HealthWarningBuyDialog.OnHealthWarningBuyDialogCallBack {
    /**
     * Latest guard info from the observer, or null until it first arrives; showData reads it, and
     * back navigation treats non-null as loaded.
     */
    private HealthWarningModel myModel;
    private CommonCenterTipDialog commonCenterTipDialog;
    /**
     * Guard package price info; its id is sent with each payment, and while it is null the buy
     * dialog and payment are skipped.
     */
    private GuardianPackagePriceModel model;
    /**
     * Service state from the last guard info; 1 shows the buy-more button, and the value is passed
     * to the menu dialog.
     */
    private int state;

    /**
     * Read once when the activity is created, so a VIP change made elsewhere is not seen until the
     * page is opened again.
     */
    boolean isVip = UserDao.isVip();

    /**
     * Text from the total-count request, shown as given; "--" until that request succeeds.
     */
    private String familyCount;
    private String totalCount;
    /**
     * Set from the "health_report" intent extra; the value "HealthReport" changes how back
     * navigation works.
     */
    private String mHealthReport = "";

    @Override
    protected void initData() {
        // May be null if the extra is absent; each comparison puts the literal first, so null
        // counts as "not from the health report".
        mHealthReport = getIntent().getStringExtra("health_report");
        //完成首次健康预警任务
        ServiceManager.getApService().completeTask(ApTaskIdsKt.AP_TASK_FIRST_WARNING);
    }

    @Override
    protected void initViews() {
        mBinding.mTopBar.setStatusBarColor(getResources().getColor(R.color.bg));
        mBinding.mTopBar.setTitle(getString(R.string.tip_21_0720_03));
        // Only null values are replaced, so when initViews runs again after the count request, the
        // counts already loaded are kept.
        if (familyCount == null) {
            familyCount = "--";
        }
        if (totalCount == null) {
            totalCount = "--";
        }

        mBinding.tvAddGuardianCount.setText(getString(R.string.tip_21_0721_08));
        // initListener, called next, sets the title bar callback again, this time with menu
        // handling as well.
        mBinding.mTopBar.setCallBack(() -> this.finish());
        initListener();
    }

    private void queryWarningInfo() {
        mViewModel.getUserGuardInfo();
    }

    @Override
    protected void loadData() {
        super.loadData();
        UserNet userNet = new UserNet();
        userNet.getTotalGuardCount(new BaseObserver<GuardTotalCountModel>() {
            @Override
            public void onSuccess(GuardTotalCountModel result) {
                // On a null result the counters keep their previous values, "--" on first load.
                if (result != null) {
                    familyCount = result.getGuardHomes();
                    totalCount = result.getGuardTimes();
                }
                // Re-running initViews does not write tvFamilyCount or tvTotal, so the page is
                // redrawn here when guard info has already loaded.
                initViews();
                if (myModel != null) {
                    showData(myModel);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
        // The guard info and package price requests do not wait for the count request; their
        // results come back through the observers.
        queryWarningInfo();
        ((GuardViewModel) mViewModel).getGuardPackageInfo();
        // On first load myModel is still null, so this draws the zero placeholders until the guard
        // info arrives.
        showData(myModel);
    }

    @Override
    public void addObserve() {
        super.addObserve();
        ((GuardViewModel) mViewModel).getUserGuardData().observe(this, model -> {
            // A null response is replaced by an empty model so that saving and drawing still run,
            // and state takes that model's default.
            if (model == null) {
                model = new HealthWarningModel();
            }
            // Cached so that onClickModifyContact can read the contact number back later.
            HealthWarningDao.saveHealthWarningInfo(model);
            state = model.getState();
            myModel = model;
            showData(model);
        });
        ((GuardViewModel) mViewModel).getGuardPackageInfoData().observe(this, data -> model = data);
    }

    /**
     * Fills every counter text from the model, or zeros when it is null; the numbers sit in
     * coloured font spans that Html.fromHtml turns into styled text.
     */
    private void showData(HealthWarningModel model) {
        mBinding.tv1.setText(getString(R.string.tip_21_0721_01));
        mBinding.tv2.setText(getString(R.string.tip_21_0721_02));
        mBinding.tv3.setText(getString(R.string.tip_21_0721_03));
        mBinding.tv4.setText(getString(R.string.tip_21_0721_04));
        // Placeholder branch: all four usage lines show 0, and the family and total counters show
        // "0" instead of the stored strings.
        if (model == null) {
            mBinding.tvFamilyCount.setText("0");
            mBinding.tvTotal.setText("0");
            mBinding.tvTrialCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_05) +
                    "<font color=\"#1890ff\">" + 0 + "</font><font color=\"#000000\">" +
                    getString(R.string.tip_21_0720_07) + "</font><font color=\"#1890ff\">" + 0 + "</font><font color=\"#000000\">" +
                    getString(R.string.tip_21_0519_05) + "</font>"));
            mBinding.tvLastTrialCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_07) + "<font color=\"#FF2222\">" + 0 + "</font><font color=\"#666666\">" + getString(R.string.tip_21_0721_04)));
            mBinding.tvGuardianCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_06) + "<font color=\"#1890ff\">" + 0 + "</font><font color=\"#000000\">" +
                    getString(R.string.tip_21_0720_07) + "</font><font color=\"#1890ff\">" + 0 + "</font><font color=\"#000000\">" +
                    getString(R.string.tip_21_0519_05) + "</font>"));
            mBinding.tvLastGuardianCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_07) + "<font color=\"#FF2222\">" + 0 + "</font><font color=\"#666666\">" + getString(R.string.tip_21_0721_04)));
            return;
        }
        // Guarded people so far, used free times plus used bought times; for example 3 free and 2
        // bought give 5.
        int count = model.getUsedFreeTimes() + model.getUsedBuyTimes(); //被守护人次

        // The trial block shows only when no bought times remain and none are in use, and the paid
        // block shows otherwise. Left 0 and user 0 gives the trial block; left 2 and user 0 gives
        // the paid block.
        mBinding.llTrial.setVisibility(model.getLeftBuyTimes() + model.getUserBuyTimes() <= 0 ? View.VISIBLE : View.GONE);
        mBinding.llPaid.setVisibility(model.getLeftBuyTimes() + model.getUserBuyTimes() <= 0 ? View.GONE : View.VISIBLE);


        // Uses the state field set by the observer just before this call, not a value read from
        // the model argument.
        mBinding.tvAddGuardianCount.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mBinding.tvFamilyCount.setText(familyCount);
        mBinding.tvTotal.setText(totalCount);
        // Remaining times across both pools, left bought plus left free; for example 4 and 1 give
        // 5.
        int allGuardCount = model.getLeftBuyTimes() + model.getLeftFreeTimes();     //剩余守护人数

        //Trial试用
        mBinding.tvTrialCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_05) +
                "<font color=\"#1890ff\">" + model.getUsedFreeTimes() + "</font><font color=\"#000000\">" + getString(R.string.tip_21_0720_07) + "</font>" +
                "<font color=\"#1890ff\">" + model.getDays() + "</font><font color=\"#000000\">" + getString(R.string.tip_21_0519_05) + "</font>"));
        // The trial block shows only the free times left, while the guardian block below shows
        // free and bought times combined.
        mBinding.tvLastTrialCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_07) + "<font color=\"#FF2222\">" + model.getLeftFreeTimes() + "</font><font color=\"#666666\">" + getString(R.string.tip_21_0721_04)));
        //被守护人数
        mBinding.tvGuardianCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_06) +
                "<font color=\"#1890ff\">" + count + "</font><font color=\"#000000\">" + getString(R.string.tip_21_0720_07) + "</font>" +
                "<font color=\"#1890ff\">" + model.getDays() + "</font><font color=\"#000000\">" + getString(R.string.tip_21_0519_05) + "</font>"));
        mBinding.tvLastGuardianCount.setText(Html.fromHtml(getString(R.string.tip_21_0721_07) + "<font color=\"#FF2222\">" + allGuardCount + "</font><font color=\"#666666\">" + getString(R.string.tip_21_0721_04)));
    }

    /**
     * 设置按钮监听
     */
    protected void initListener() {
        mBinding.mTopBar.setCallBack(new MyTitleBar.OnTopBarCallBack() {
            @Override
            public void onClickBack() {
                // Outside the health-report flow, once both package and guard info have loaded,
                // back goes to the main page before finishing; otherwise it only finishes.
                if (!"HealthReport".equals(mHealthReport)) {
                    if (model != null && myModel != null) {
                        Navigator.start(context, "/appPage/main");
                        finish();
                        return;
                    }
                }
                finish();
            }

            @Override
            public void onClickMenu() {
                HealthWarningServiceMenuDialog.showMenuDialog(context, state, HealthWarningServiceOpenActivity.this);
            }
        });


        // Both the trial and paid blocks open the same history page.
        mBinding.llTrial.setOnClickListener(view -> startActivity(new Intent(HealthWarningServiceOpenActivity.this, HealthWarningHistoryActivity.class)));
        mBinding.llPaid.setOnClickListener(view -> startActivity(new Intent(HealthWarningServiceOpenActivity.this, HealthWarningHistoryActivity.class)));

        //购买更多守护人次
        mBinding.tvAddGuardianCount.setOnClickListener(view -> {
            // Tapping before the package price has loaded does nothing.
            if (model != null)
                HealthWarningBuyDialog.showHealthWarningBuyDialog(HealthWarningServiceOpenActivity.this.context, model, HealthWarningServiceOpenActivity.this);
        });
        //守护人次注释
        mBinding.ivAnnotation.setOnClickListener(view -> {
            // Both annotation icons show the same toast text.
            Toast.makeText(HealthWarningServiceOpenActivity.this.context, getString(R.string.tip_21_0721_09), Toast.LENGTH_SHORT).show();
        });
        //被守护人次注释
        mBinding.ivAnnotation2.setOnClickListener(view -> {
            Toast.makeText(HealthWarningServiceOpenActivity.this.context, getString(R.string.tip_21_0721_09), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 通用确认支付弹窗
     */
    public void showCommonCenterTipDialog(Context context) {
        // The pay-confirm and close dialogs share one field, so any dialog still open is dismissed
        // before the new one replaces it.
        if (commonCenterTipDialog != null) {
            commonCenterTipDialog.dismiss();
        }
        // Empty title and two buttons; only the confirm button (onGreen) acts, and it starts
        // payment.
        commonCenterTipDialog = new CommonCenterTipDialog(context, "", getString(R.string.tip_21_0730_01), new String[]{getString(R.string.tip_21_0730_02), getString(R.string.tip_21_0730_03)});
        commonCenterTipDialog.setCallBack(new CommonCenterTipDialog.OnCommonBottomTipDialogCallBack() {

            @Override
            public void onGreen() {
                //购买健康预警
                pay();
            }

            @Override
            public void onRed() {

            }
        });

        commonCenterTipDialog.show();
    }

    /**
     * 关闭健康预警弹窗
     */
    public void showCloseTipDialog(Context context) {
        if (commonCenterTipDialog != null) {
            commonCenterTipDialog.dismiss();
        }
        commonCenterTipDialog = new CommonCenterTipDialog(context, getString(R.string.tip_21_0731_04), getString(R.string.tip_21_0731_05), new String[]{getString(R.string.dialog_quxiao), getString(R.string.dialog_queding)});
        commonCenterTipDialog.setCallBack(new CommonCenterTipDialog.OnCommonBottomTipDialogCallBack() {

            @Override
            public void onGreen() {
                //确定关闭吗
                UserNet userNet = new UserNet();
                // After the server deletes the service, the guard info is queried again so the
                // observer updates state and redraws the page.
                userNet.deleteHealthWarning(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        queryWarningInfo();
                        Toast.makeText(context, getString(R.string.tip_21_0731_02), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

            }

            @Override
            public void onRed() {

            }
        });

        commonCenterTipDialog.show();
    }

    /**
     * 支付
     */
    private void pay() {
        // No dial model is passed; each pay way callback ignores its argument and starts the guard
        // payment, and the redemption-code option does nothing.
        PayTypeDialog payTypeDialog = new PayTypeDialog(context, null, new PayTypeDialog.OnPayTypeDialogCallBack() {
            @Override
            public void aliPay(DialModel model) {
                newPay(PayWayEnum.ALI);
            }

            @Override
            public void weChatPay(DialModel model) {
                newPay(PayWayEnum.WECAHT);
            }

            @Override
            public void paypal(DialModel model) {
                newPay(PayWayEnum.PAYPAL);
            }

            @Override
            public void redemptionCode(DialModel model) {

            }
        });
        payTypeDialog.show();
    }

    private void newPay(PayWayEnum payWayEnum) {
        // Stops here if the package price has not loaded, because its id is needed for the order.
        if (model == null) {
            return;
        }
        // The package id is sent as a string, and the callback compares the result code with the
        // pay-success code.
        ServiceManager.getPayService().guardPay(this, String.valueOf(model.getId()), payWayEnum, new Function1<BaseResult<String>, Unit>() {
            @Override
            public Unit invoke(BaseResult<String> result) {
                if (result.getCode() == PayResultEnum.P_SUCCESS.getCode()) {
                    ToastUtils.showToast(getString(R.string.tip_21_0731_01));
                    //刷新预警信息
                    queryWarningInfo();
                } else {
                    // On any other code, the message from the pay result is shown.
                    ToastUtils.showToast(result.getMsg());
                }
                return null;
            }
        });
    }

    @Override
    public void onClickModifyContact() {
        Bundle bundle = new Bundle();
        // Reads the copy that the guard info observer cached, not the myModel field.
        HealthWarningModel model = HealthWarningDao.getHealthWarningModel();
        bundle.putString("contactNum", model.getContactNumber());
        // Passes the current contact number to the contact page, which is opened with request code
        // 10001.
        Navigator.start(this, FamilyContactInformationActivity.class, bundle, 10001);
    }

    @Override
    public void onClickAboutService() {
        Navigator.start(this, HealthWarningServiceAboutActivity.class);
    }

    @Override
    public void onClickCloseService() {
        //关闭健康预警
        showCloseTipDialog(context);
    }

    @Override
    public void onClickOpenService() {
        UserNet userNet = new UserNet();
        userNet.openHealthWarning(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Same refresh as after closing: re-query so state flips and the buy button
                // visibility follows.
                queryWarningInfo();
                Toast.makeText(context, getString(R.string.tip_21_0731_03), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onClickCloseDialog() {
        // Only closes the buy dialog; nothing else on the page changes.
        HealthWarningBuyDialog.dismissMenuDialog();
    }

    @Override
    public void onClickVIPToBuyIt() {
        // From the VIP purchase option, VIP users go straight to payment and other users see the
        // VIP privilege dialog instead.
        if (isVip) {
            //购买健康预警
            pay();
        } else {
            VIPPrivilegeDialog dialog = new VIPPrivilegeDialog(context);
            dialog.show();
        }
    }

    @Override
    public void onClickGeneralToBuyIt() {
        // From the general purchase option, VIP users must first confirm in a tip dialog, while
        // other users go straight to payment.
        if (isVip) {
            //通用确认支付弹窗
            showCommonCenterTipDialog(context);
        } else {
            //购买健康预警
            pay();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the main page opens only outside the health-report
        // flow and after guard info has loaded. Unlike the title bar back, this does not also
        // require the package info.
        super.onBackPressed();
        if ("HealthReport".equals(mHealthReport)) {
            return;
        }
        if (myModel == null) {
            return;
        }
        Navigator.start(context, "/appPage/main");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the health-warning page time is tracked between
        // resume and pause.
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_HEALTH_WARNING);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_HEALTH_WARNING);
    }
}
