/*
 * Keeps at most one sign-in points dialog in a static instance guarded by the class lock.
 * showIntegrationSignDialog dismisses any earlier dialog, then builds and shows a new one for a
 * live activity. The OK button, the close button and dismissDialog all tear it down and clear the
 * reference. onStop clears the reference only if it still points at that same dialog.
 */
package lenovo.thinkplus.watch.health.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.dialog.BaseDialog;
import lenovo.thinkplus.commonui.utils.CommonUtil;
import lenovo.thinkplus.commonui.utils.ImageUtil;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.DialogIntegrationSignBinding;

public class IntegrationSignDialog extends BaseDialog<DialogIntegrationSignBinding> {

    private static IntegrationSignDialog instance;
    /**
     * Two quick calls never stack dialogs: the second call dismisses the first before showing its
     * own.
     */
    public static synchronized void showIntegrationSignDialog(Activity activity, int integral){
        dismissDialog();
        // The earlier dialog has already been dismissed even when this activity turns out to be
        // unusable, so an invalid call still removes the old one.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        instance = new IntegrationSignDialog(activity,integral);
        instance.show();
    }

    public static synchronized void dismissDialog(){
        // Exceptions from dismiss are swallowed, and the finally block clears the reference either
        // way.
        try {
            if(instance!=null&&instance.isShowing()){
                instance.dismiss();
            }
        }catch (Exception e){

        }finally {
            instance = null;
        }
    }


    public IntegrationSignDialog(Activity activity, int integral) {
        super(activity,0);
        mBinding.tv1.setText(StringUtils.getString(R.string.tip_21_0520_06));
        mBinding.tv2.setText(StringUtils.getString(R.string.tip_21_0603_liu_2));
        mBinding.tvOk.setText(StringUtils.getString(R.string.tip_21_0520_08));
        mBinding.tvIntegral.setText(String.valueOf(integral));
        // Chooses between two success images depending on whether CommonUtil.isZh reports a
        // Chinese locale.
        if (CommonUtil.isZh()){
            ImageUtil.load(activity,R.drawable.ic_sign_successful,mBinding.ivSuccess);
        }else{
            ImageUtil.load(activity,R.drawable.ic_sign_successful_en,mBinding.ivSuccess);
        }

        mBinding.tvOk.setOnClickListener(view -> {
            dismissDialog();
        });
        mBinding.imClose.setOnClickListener(view -> {
            dismissDialog();
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        // 设置dialog的结构大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics); // 获取屏幕宽高
        int width = outMetrics.widthPixels;
        // The width comes from the full display width in pixels, while the height keeps the
        // window's current attribute value.
        int height = window.getAttributes().height;
        window.setLayout(width, height);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onStop() {
        super.onStop();
        synchronized (IntegrationSignDialog.class) {
            // The identity check stops an older dialog that stops after a newer one was created
            // from clearing the newer reference.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
