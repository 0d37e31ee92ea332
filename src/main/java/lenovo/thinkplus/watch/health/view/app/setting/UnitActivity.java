/*
 * Serves two modes, chosen by the "from_other_setting" intent extra. The value "FromOrderSetting"
 * shows the energy-unit choices 0, 1 and 2. These are kept in the "select_energy_unit" preference
 * and pushed to the watch immediately. Any other value shows the measurement unit choices 1 and 2,
 * which are saved through the view model with change code 9 and pushed to the watch on success. A
 * device setting-change listener reruns refreshData, and posting common event 0 lets the settings
 * screen update.
 */
package lenovo.thinkplus.watch.health.view.app.setting;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import lenovo.thinkplus.common.EventMgr;
import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.commonui.utils.ImageUtil;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityUnitBinding;

/**
 * 显示数据
 */
public class UnitActivity extends BaseActivity<UnitViewModel, ActivityUnitBinding> {
	String fromOtherSetting;
	private UserModel userModel;
	/**
	 * Any device setting-change event reloads the user and redraws the current mode; the event's
	 * arguments are ignored.
	 */
	private final OnEventListener callback = (type, value, data) -> refreshData();

	@Override
	public void initViews() {
		fromOtherSetting = getIntent().getStringExtra("from_other_setting");
		mBinding.topBar.setCallBack(this::finish);
		mBinding.llItem1.setOnClickListener(v -> {
			setPrivacy(1);
		});
		mBinding.llItem2.setOnClickListener(v -> {
			setPrivacy(2);
		});
		mBinding.llItem5.setOnClickListener(v -> {
			setEnergyUnit(0);
		});
		mBinding.llItem6.setOnClickListener(v -> {
			setEnergyUnit(1);
		});
		mBinding.llItem7.setOnClickListener(v -> {
			setEnergyUnit(2);
		});
		refreshData();
		// The listener is added after the first refresh and removed in onDestroy.
		ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_SICHE_SETTING_CHANGE);
	}

	private void refreshData() {
		userModel = UserDao.getUser();
		// Only the exact extra "FromOrderSetting" selects energy mode. A missing or different
		// extra falls through to the measurement-unit mode.
		if (!TextUtils.isEmpty(fromOtherSetting) && "FromOrderSetting".equals(fromOtherSetting)) {
			mBinding.llMotorUnit.setVisibility(View.GONE);
			// setEnergyUnit does more than redraw. On every refresh in this mode it also writes
			// the preference back, resends the user info and temperature unit to the watch, and
			// posts event 0.
			setEnergyUnit(SPUtils.getInstance().getInt("select_energy_unit",1));
		} else {
			// Each mode hides the other section: the motor-unit section here, the energy-unit
			// section in the branch above.
			mBinding.llEnergyUnit.setVisibility(View.GONE);
			setItemView();
		}

	}

	/**
	 * A unit of 1 lights ivItem1 and a unit of 2 lights ivItem2. Any other value leaves both
	 * hidden.
	 */
	private void setItemView() {
		ImageUtil.load(mBinding.ivItem1, userModel.getUnit() == 1 ? R.drawable.ic_select_show : R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem2, userModel.getUnit() == 2 ? R.drawable.ic_select_show : R.drawable.ic_select_hide);
	}


	@Override
	public void addObserve() {
		mViewModel.getUserAllInfoUpdateResult().observe(this, o -> {
			if (o) {
				UserDao.editUser(userModel);
				ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(
						userModel.getUnit(),
						userModel.getTemperatureUnit(),
						userModel.getBirthday() * 1000L,
						userModel.getHeight(),
						userModel.getWeight(),
						userModel.getGoalNum(),
						userModel.getGender(),
						SPUtils.getInstance().getInt("select_energy_unit",1)
				));
				// After the user info, the temperature unit is also sent to the watch, and event 0
				// lets the settings screen redraw its unit label.
				GetDeviceDataBiz.sendTemperatureUnit();
				setItemView();
				EventMgr.getCommonEvent().post(0);
			} else {
				userModel = UserDao.getUser();
				ToastUtils.showShort(R.string.ke_21_8_25_10);
			}
		});
	}

	private void setPrivacy(int unit) {
		// Tapping the unit that is already selected sends no request.
		if (unit == userModel.getUnit()) {
			return;
		}
		userModel.setUnit(unit);
		mViewModel.userAllInfoUpdate(userModel.toChangeString(9));
	}

	/**
	 * Rows 5, 6 and 7 pass 0, 1 and 2, which light ivItem3, ivItem4 and ivItem5 respectively.
	 */
	private void setEnergyUnit(int energyUnit) {
		ImageUtil.load(mBinding.ivItem3, energyUnit == 0 ? R.drawable.ic_select_show : R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem4, energyUnit == 1 ? R.drawable.ic_select_show : R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem5, energyUnit == 2 ? R.drawable.ic_select_show : R.drawable.ic_select_hide);
		/**
		 * 修改能量单位
		 */
		SPUtils.getInstance().put("select_energy_unit",energyUnit);
		// This writes back the user just read from UserDao, unchanged. The energy unit itself
		// lives only in the preference.
		UserDao.editUser(UserDao.getUser());
		// The preference is written before this call, so the value read back here is the one just
		// chosen.
		ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(
				userModel.getUnit(),
				userModel.getTemperatureUnit(),
				userModel.getBirthday() * 1000L,
				userModel.getHeight(),
				userModel.getWeight(),
				userModel.getGoalNum(),
				userModel.getGender(),
				SPUtils.getInstance().getInt("select_energy_unit",0)
		));
		GetDeviceDataBiz.sendTemperatureUnit();
		EventMgr.getCommonEvent().post(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in initViews.
		ServiceManager.getDeviceService().unregisterListener(callback);
	}
}
