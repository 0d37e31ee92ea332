/*
 * Main settings screen. It shows the stored unit and temperature-unit labels and opens the
 * sub-screens. It also clears cached files and handles logout through a confirmation dialog. The
 * labels are refreshed from UserDao when common event 0 arrives, which the unit screens post, and
 * when the device reports a setting change. The event subscription and the device listener are
 * both released in onDestroy. onResume and onPause report the page start and end to
 * PageEventManager.
 */
package lenovo.thinkplus.watch.health.view.app.setting;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;

import lenovo.thinkplus.common.EventMgr;
import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.storage.CacheManager;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.common.utils.AppPath;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commonui.dialog.CommonCenterTipDialog;
import lenovo.thinkplus.commonui.dialog.Loading2Dialog;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.device.work.DeviceUtils;
import lenovo.thinkplus.commponent.module.temp.UserBiz;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivitySettingBinding;
import lenovo.thinkplus.watch.health.view.user.login.ui.LogOutActivity;
import lenovo.thinkplus.watch.health.view.user.user.SafeActivity;
import lenovo.thinkplus.watch.health.view.user.viewmodel.LenovoViewModel;

public class SettingActivity extends BaseActivity<LenovoViewModel, ActivitySettingBinding> {

	@Override
	public void initViews() {
		// The row and its divider use the same DeviceDao.isSupport(30) check, so no divider is
		// left behind when the row is hidden.
		mBinding.llTemperature.setVisibility(DeviceDao.isSupport(30)?View.VISIBLE:View.GONE);
		mBinding.viewLine.setVisibility(DeviceDao.isSupport(30)?View.VISIBLE:View.GONE);
		mBinding.topBar.setCallBack(SettingActivity.this::finish);
		showUserData();
		// The listener is registered here and removed in onDestroy. That works because callback is
		// a single final instance, so unregistering finds the same object.
		ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_SICHE_SETTING_CHANGE);
		mBinding.llSafe.setOnClickListener(v -> {
			startActivity(new Intent(this, SafeActivity.class));
		});
		mBinding.llUnit.setOnClickListener(v -> {
			startActivity(new Intent(this, UnitActivity.class));
		});
		mBinding.llTemperature.setOnClickListener(v -> {
			Navigator.start(context, "/appPage/temperatureUnit");
		});
		mBinding.llProtocol.setOnClickListener(v -> {
			startActivity(new Intent(this, ProtocolActivity.class));
		});
		mBinding.llClean.setOnClickListener(v -> cleanData());
		// Global debouncing drops rapid repeated taps, so a double tap cannot stack two logout
		// dialogs.
		ClickUtils.applyGlobalDebouncing(mBinding.clLogout, v -> exitLoginDialog());
		mBinding.llCancellation.setOnClickListener(v -> {startActivity(new Intent(this, LogOutActivity.class));});
	}

	/**
	 * 退出账户
	 */
	private void exitLogin() {
		// This logs out, then relaunches the app, then finishes this screen, the same sequence the
		// exit-account observer runs.
		UserBiz.logout(true);
		AppUtils.relaunchApp(true);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE_SETTING);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEventManager.get().onPageEnd(PageEventConstants.PAGE_MINE_SETTING);
	}

	@Override
	public void addObserve() {
		// Only event type 0 triggers a label refresh; other types are ignored.
		EventMgr.getCommonEvent().subscribe(this, type -> {
			switch (type){
				case 0:
					showUserData();
					break;
				default:
					break;
			}
		});
		// The Boolean value is not checked, so any value posted to this LiveData runs the logout
		// and relaunch.
		mViewModel.getExitAccountLiveData().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				// 退出成功，清空缓存、重启APP
				UserBiz.logout(true);
				AppUtils.relaunchApp(true);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventMgr.getCommonEvent().unsubscribe(this);
		ServiceManager.getDeviceService().unregisterListener(callback);
	}

	/**
	 * The event's type, value and data are ignored. Any matching device event simply rereads the
	 * stored user.
	 */
	private final OnEventListener callback = (type, value, data) ->
			showUserData()
	;

	private void showUserData(){
		UserModel userModel = UserDao.getUser();
		// If there is no stored user, the labels keep whatever text the layout gave them.
		if (userModel == null){
			return;
		}
		// A unit of 1 picks unit_gongzhi and any other value picks unit_yingzhi. A temperature
		// unit of 0 shows ℃ and any other value shows ℉.
		if (userModel.getUnit() == 1){
			mBinding.tvSetUnit.setText(getString(R.string.unit_gongzhi));
		}else {
			mBinding.tvSetUnit.setText(getString(R.string.unit_yingzhi));
		}
		mBinding.tvSetTemperature.setText((userModel.getTemperatureUnit() == 0?"℃":"℉"));
	}

	/**
	 * 清理缓存数据
	 */
	private void cleanData() {
		// The deletes run one after another on a worker thread while the loading dialog shows; the
		// dialog is dismissed and the toast follows on the UI thread.
		Loading2Dialog.showLoading(this, getString(R.string.tip41));
		new Thread(() -> {
			FileUtils.deleteAllInDir(AppPath.getAppImageCache());
			FileUtils.deleteAllInDir(AppPath.getAppCache());
			FileUtils.deleteAllInDir(AppPath.getAppOTACache());
			FileUtils.deleteAllInDir(AppPath.getTrainVideoCache());
			// This removes the cache entry whose key is "imageData" joined with the string form of
			// the current device info model.
			CacheManager.INSTANCE.remove("imageData" + DeviceUtils.INSTANCE.getDeviceInfoModel());
			// The dialog and toast touch views, so they are posted back to the UI thread after the
			// worker finishes.
			runOnUiThread(() -> {
				Loading2Dialog.dismissLoading();
				ToastUtils.showToast(getString(R.string.setting_qingliwancheng));
			});
		}).start();
	}

	/**
	 * 退出登录提示
	 */
	private void exitLoginDialog() {
		String[] bottomStr = {getString(R.string.tip40), getString(R.string.tip_21_0520_08)};
		CommonCenterTipDialog exitDialog = new CommonCenterTipDialog(this, getString(R.string.safe_tuichudenglu), getString(R.string.dialog_contrim_exit), bottomStr);
		// onGreen runs exitLogin. onRed takes no action of its own.
		exitDialog.setCallBack(new CommonCenterTipDialog.OnCommonBottomTipDialogCallBack() {
			@Override
			public void onGreen() {
				exitLogin();
			}

			@Override
			public void onRed() {

			}
		});
		exitDialog.show();
	}
}
