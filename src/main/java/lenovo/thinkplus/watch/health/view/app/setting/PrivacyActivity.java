/*
 * Lets the user choose between two values for two stored user fields, healthType and listType,
 * each with two rows. A tap changes the in-memory userModel and sends its change string to the
 * view model. The observer finishes the change. On success it saves the model, pushes the user
 * info to the watch over BLE and redraws the icons. On failure it reloads the saved user and shows
 * a toast.
 */
package lenovo.thinkplus.watch.health.view.app.setting;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.commonui.utils.ImageUtil;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityPrivacyBinding;

/**
 * 显示数据
 */
public class PrivacyActivity extends BaseActivity<UnitViewModel, ActivityPrivacyBinding> {
	private UserModel userModel;

	@Override
	public void initViews() {
		userModel= UserDao.getUser();
		mBinding.topBar.setCallBack(this::finish);
		// Rows 1 and 2 set healthType to 2 and 1 and keep the current listType. Both send change
		// code 11.
		mBinding.llItem1.setOnClickListener(v->{
			setPrivacy(2,userModel.getListType(),11);
		});
		mBinding.llItem2.setOnClickListener(v->{
			setPrivacy(1,userModel.getListType(),11);
		});
		// Rows 3 and 4 set listType to 2 and 1 and keep the current healthType. Both send change
		// code 12.
		mBinding.llItem3.setOnClickListener(v->{
			setPrivacy(userModel.getHealthType(),2,12);
		});
		mBinding.llItem4.setOnClickListener(v->{
			setPrivacy(userModel.getHealthType(),1,12);
		});
		setItemView();
	}

	@Override
	public void addObserve() {
		mViewModel.getUserAllInfoUpdateResult().observe(this,o->{
			if(o){
				UserDao.editUser(userModel);
				// The energy unit is not part of UserModel, so it comes from the
				// "select_energy_unit" preference, which defaults to 1. The birthday is multiplied
				// by 1000L, so the product is computed in long arithmetic.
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
				GetDeviceDataBiz.sendTemperatureUnit();
				setItemView();
			}else {
				// Reloading from UserDao drops the values that setPrivacy wrote into userModel
				// before the request failed.
				userModel= UserDao.getUser();
				ToastUtils.showShort(R.string.ke_21_8_25_10);
			}
		});
	}

	/**
	 * The model is changed before the request, because toChangeString builds the request from the
	 * model's current fields.
	 */
	private void setPrivacy(int healthType,int listType,int changeType){
		userModel.setHealthType(healthType);
		userModel.setListType(listType);
		mViewModel.userAllInfoUpdate(userModel.toChangeString(changeType));
	}

	/**
	 * Each icon shows the selected drawable when its field holds the value that its row sets. For
	 * example, healthType 2 lights ivItem1 and leaves ivItem2 hidden.
	 */
	public void setItemView(){
		ImageUtil.load(mBinding.ivItem1, userModel.getHealthType() == 2?R.drawable.ic_select_show:R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem2, userModel.getHealthType() == 1?R.drawable.ic_select_show:R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem3, userModel.getListType() == 2?R.drawable.ic_select_show:R.drawable.ic_select_hide);
		ImageUtil.load(mBinding.ivItem4, userModel.getListType() == 1?R.drawable.ic_select_show:R.drawable.ic_select_hide);
	}
}
