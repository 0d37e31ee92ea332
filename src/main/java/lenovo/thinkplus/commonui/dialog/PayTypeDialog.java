package lenovo.thinkplus.commonui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import lenovo.thinkplus.common.network.entity.device.DialModel;
import lenovo.thinkplus.commonui.R;
import lenovo.thinkplus.commonui.databinding.DialogPayTypeBinding;

/**
 * A bottom sheet choosing how to pay: Alipay, WeChat Pay, PayPal or a redemption code. The chosen
 * way closes the sheet and is passed to the callback with the dial being bought (null when the
 * purchase is not a dial); cancel only closes it.
 */
public class PayTypeDialog extends BaseDialog<DialogPayTypeBinding> {

    public PayTypeDialog(Context context, DialModel dialModel, OnPayTypeDialogCallBack callBack) {
        super(context, R.style.BaseDialog);
        mBinding.tvAliPay.setOnClickListener(v -> {
            dismiss();
            callBack.aliPay(dialModel);
        });
        mBinding.tvWeChatPay.setOnClickListener(v -> {
            dismiss();
            callBack.weChatPay(dialModel);
        });
        mBinding.tvPaypal.setOnClickListener(v -> {
            dismiss();
            callBack.paypal(dialModel);
        });
        mBinding.tvRedemptionCode.setOnClickListener(v -> {
            dismiss();
            callBack.redemptionCode(dialModel);
        });
        mBinding.tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
    }

    public interface OnPayTypeDialogCallBack {
        void aliPay(DialModel dialModel);

        void weChatPay(DialModel dialModel);

        void paypal(DialModel dialModel);

        void redemptionCode(DialModel dialModel);
    }
}
