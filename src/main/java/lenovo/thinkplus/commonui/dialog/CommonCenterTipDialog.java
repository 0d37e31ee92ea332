package lenovo.thinkplus.commonui.dialog;

import android.content.Context;
import android.view.View;

import lenovo.thinkplus.commonui.R;
import lenovo.thinkplus.commonui.databinding.DialogCommonCenterTipBinding;

/**
 * A centred confirmation: title (hidden when empty), content and two buttons, buttons[0] the
 * red/refusing one (onRed) and buttons[1] the green/accepting one (onGreen). The buttons only
 * report; the caller decides whether the dialog closes.
 */
public class CommonCenterTipDialog extends BaseDialog<DialogCommonCenterTipBinding> {

    private OnCommonBottomTipDialogCallBack callBack;

    public CommonCenterTipDialog(Context context, String title, String content, String[] buttons) {
        super(context, R.style.BaseDialog);
        mBinding.tvTitle.setText(title);
        mBinding.tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        mBinding.tvContent.setText(content);
        mBinding.tvRed.setText(buttons[0]);
        mBinding.tvGreen.setText(buttons[1]);
        mBinding.tvRed.setOnClickListener(v -> {
            if (callBack != null) callBack.onRed();
        });
        mBinding.tvGreen.setOnClickListener(v -> {
            if (callBack != null) callBack.onGreen();
        });
    }

    public void setCallBack(OnCommonBottomTipDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCommonBottomTipDialogCallBack {
        void onRed();

        void onGreen();
    }
}
