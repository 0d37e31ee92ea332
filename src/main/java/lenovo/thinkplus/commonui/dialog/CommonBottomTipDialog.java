package lenovo.thinkplus.commonui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import lenovo.thinkplus.commonui.R;
import lenovo.thinkplus.commonui.databinding.DialogCommonBottomTipBinding;

/**
 * A bottom sheet asking one question: title, content and two buttons, buttons[0] the refusing one
 * (onFail) and buttons[1] the accepting one (onSuccess); with a single text only the accepting
 * button shows. Either button closes the sheet before the callback runs. An image and a second tip
 * line are hidden until set visible.
 */
public class CommonBottomTipDialog extends BaseDialog<DialogCommonBottomTipBinding> {

    private OnCommonBottomTipDialogCallBack callBack;

    public CommonBottomTipDialog(Context context, String title, String content, String[] buttons) {
        super(context, R.style.BaseDialog);
        mBinding.tvTitle.setText(title);
        mBinding.tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        mBinding.tvContent.setText(content);
        if (buttons.length > 1) {
            mBinding.tvFail.setText(buttons[0]);
            mBinding.tvSuccess.setText(buttons[1]);
        } else {
            mBinding.tvFail.setVisibility(View.GONE);
            if (buttons.length == 1) mBinding.tvSuccess.setText(buttons[0]);
        }
        mBinding.tvFail.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onFail();
        });
        mBinding.tvSuccess.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onSuccess();
        });
    }

    public void setCallBack(OnCommonBottomTipDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setImageVisible(int visibility) {
        mBinding.ivImage.setVisibility(visibility);
    }

    public void setTvTipVisible(int visibility) {
        mBinding.tvTip.setVisibility(visibility);
    }

    public void setTvTip(String tip) {
        mBinding.tvTip.setText(tip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
    }

    /** Only onSuccess must be given; refusing does nothing more than close unless onFail is overridden. */
    public interface OnCommonBottomTipDialogCallBack {
        void onSuccess();

        default void onFail() {
        }
    }
}
