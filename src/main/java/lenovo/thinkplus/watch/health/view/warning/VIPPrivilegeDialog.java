/*
 * Shows a centred dialog that lists VIP privileges as drawable and text pairs, with a close button
 * and a button that opens the VIP page. The rows are built in initViews, and onStart sizes the
 * window to the screen width on a transparent background.
 */
package lenovo.thinkplus.watch.health.view.warning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import lenovo.thinkplus.commonui.dialog.BaseDialog;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.feature.health.adapter.VipPrivilegeAdapter;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.DialogVipprivilegeBinding;

public class VIPPrivilegeDialog extends BaseDialog<DialogVipprivilegeBinding> {
    public VIPPrivilegeDialog(Context context) {
        // Theme argument 0 is passed through to BaseDialog.
        super(context, 0);
        mBinding.ivClose.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.tvOpenVip.setOnClickListener(view -> {
            // Opening the VIP page does not dismiss this dialog; only the close icon does.
            Navigator.start(context, "/appPage/vip");
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The list order is the display order; the seventh background comes before the sixth, so
        // the last two rows follow list position, not drawable number.
        List<Pair<Integer, String>> list = new ArrayList<>();
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_1, mContext.getString(R.string.tip_21_0522_10)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_2, mContext.getString(R.string.tip_21_0522_11)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_3, mContext.getString(R.string.tip_21_0522_12)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_4, mContext.getString(R.string.tip_21_0522_13)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_5, mContext.getString(R.string.tip_21_0522_14)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_7, mContext.getString(R.string.tip_21_0723_01)));
        list.add(new Pair<>(R.drawable.shape_bg_becomevip_6, mContext.getString(R.string.tip_21_0522_15)));
        mBinding.recyclerView.setAdapter(new VipPrivilegeAdapter(list));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is the full display width, while the height stays whatever the window attributes
        // already hold.
        p.width = dm.widthPixels;
        dialogWindow.setLayout(p.width, p.height);
        //设置透明背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
