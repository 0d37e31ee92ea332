/*
 * Bottom-anchored app-update dialog that shows a version and upgrade notes. Its action button
 * sends the user to a store page for this app and then dismisses. RomUtils decides where the user
 * goes. One ROM family gets a market details intent pinned to that vendor's market package. Three
 * others get an unpinned market intent. Every other device opens a web page in whatever handles
 * the URL.
 */
package lenovo.thinkplus.watch.health.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.RomUtils;

import lenovo.thinkplus.commonui.dialog.BaseDialog;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.DialogAppUploadBinding;

public class AppUploadDialog extends BaseDialog<DialogAppUploadBinding> {

    private static final String PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending";
    private static final String PACKAGE_NAME_HUAWEI = "com.huawei.appmarket";

    private final Activity activity;
    public AppUploadDialog(Activity context, boolean isForceUpdate, String version, String upgradeContent) {
        super(context, R.style.BaseDialog);
        this.activity = context;
        // For a forced update the dialog cannot be cancelled by back or an outside touch and the
        // close icon is hidden, so the action button is the only way out.
        setCancelable(!isForceUpdate);
        mBinding.ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        mBinding.ivClose.setOnClickListener(v -> dismiss());
        mBinding.tvTitle.setText(context.getString(R.string.tip_21_0125_03));
        mBinding.tvUploadTitle.setText(context.getString(R.string.app_update_content));
        mBinding.tvGo.setText(context.getString(R.string.app_update_now));
        mBinding.tvVersion.setText(version);
        mBinding.tvDetail.setText(upgradeContent);
        mBinding.tvGo.setOnClickListener(view -> {
            goStore();
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Applied in onStart after super, so each time the dialog is shown its window sits at the
        // bottom at full width and wraps its content in height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void goStore() {
        if (RomUtils.isHuawei()) {
            launchAppDetail(activity, activity.getPackageName(), PACKAGE_NAME_HUAWEI);
        } else if (RomUtils.isXiaomi() || RomUtils.isVivo() || RomUtils.isOppo()) {
            launchAppDetail(activity, activity.getPackageName(), null);
        } else {
            launchApp(activity, activity.getPackageName());
        }
    }

    private void launchAppDetail(Activity context, String appPkg, String marketPkg) {
        try {
            // An empty package name returns without starting anything. Any exception from
            // startActivity, such as no app handling the market scheme, is caught and printed, so
            // the click handler still dismisses.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Setting the package restricts the intent to that market; a null or empty marketPkg
            // leaves the choice to the system.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void launchApp(Activity context, String mPackageName) {
        // Builds a web URL with the package name as a query parameter. Exceptions from
        // startActivity are not caught in this method.
        Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=" + mPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
