/*
 * Switches the user's temperature unit between 0 (Celsius) and 1 (Fahrenheit) with a two-segment
 * toggle. A tap flips the value in the in-memory userModel. It sends change code 10 to the view
 * model and redraws at once, before the result arrives. The observer then either confirms the
 * change or reverts it by reloading the stored user and redrawing.
 */
package lenovo.thinkplus.watch.health.view.app.setting;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import lenovo.thinkplus.common.EventMgr;
import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityTemperatureunitBinding;

/**
 * 温度单位
 */
public class TemperatureUnitActivity extends BaseActivity<UnitViewModel, ActivityTemperatureunitBinding> {
	private UserModel userModel;

	@Override
	public void initViews() {
		userModel= UserDao.getUser();
		// The toggle row gets an outlined background so the unselected segment, which is
		// transparent, still has a visible border.
		mBinding.llToChange.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_f96623_r8_line,null));
		setItemView();
		mBinding.topBar.setCallBack(this::finish);
		mBinding.llTemperature.setOnClickListener(v->{
			// A value of 1 flips to 0 and any other value flips to 1. For example, 0 becomes 1,
			// and an unexpected 5 also becomes 1.
			setPrivacy(getTemperatureUnit() == 1 ? 0 : 1);
		});
	}

	private void setItemView() {
		 int temperatureUnit = getTemperatureUnit();
		  // A unit of 0 gives Celsius white text on the left rounded drawable and leaves
		  // Fahrenheit transparent with accent text. Any non-zero value does the reverse.
		  mBinding.tvCelsius.setTextColor(getResources().getColor(temperatureUnit == 0?R.color.white:R.color.color_ec7445));
		 	mBinding.tvCelsius.setBackgroundResource(temperatureUnit == 0?(R.drawable.shape_f96623_left_r8) :R.color.transp);
		  mBinding.tvFahrenheit.setTextColor(getResources().getColor(temperatureUnit == 0?R.color.color_ec7445:R.color.white));
		  mBinding.tvFahrenheit.setBackgroundResource(temperatureUnit != 0?(R.drawable.shape_f96623_right_r8) :R.color.transp);
	}



	@Override
	public void addObserve() {
		mViewModel.getUserAllInfoUpdateResult().observe(this,o->{
			// On success the user is saved, pushed to the watch with a default energy unit of 1,
			// and event 0 is posted so the settings screen updates its label.
			if(o){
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
				EventMgr.getCommonEvent().post(0);
				setItemView();
			}else {
				// Reloading the stored user discards the flip that setPrivacy had already shown,
				// and the redraw puts the toggle back.
				userModel= UserDao.getUser();
				setItemView();
				ToastUtils.showShort(R.string.ke_21_8_25_10);
			}
		});
	}

	private void setPrivacy(int temperatureUnit){
		userModel.setTemperatureUnit(temperatureUnit);
		// The redraw comes right after the request and does not wait for the result. The failure
		// branch in addObserve undoes it if the update is rejected.
		mViewModel.userAllInfoUpdate(userModel.toChangeString(10));
		setItemView();
	}

	private int getTemperatureUnit(){
		return userModel.getTemperatureUnit();
	}
}
