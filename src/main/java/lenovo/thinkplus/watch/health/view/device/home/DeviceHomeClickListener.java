/*
 * Handles taps on the device home screen's fixed views. Each goes to a page, or back to
 * DeviceHomeFragment for delete, reset and update. onClick first requires a device model for every
 * view except the info layout and the delete button, then dispatches by view id. The dial,
 * wallpaper, music library and app market openers also refuse to navigate when the model is
 * temporary, and show a toast instead.
 */
package lenovo.thinkplus.watch.health.view.device.home;

import android.os.Bundle;
import android.view.View;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.storage.DeviceInfoDao;
import lenovo.thinkplus.common.storage.model.DeviceModel;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.h5.KeepAliveUtils;
import lenovo.thinkplus.feature.device.DeviceInfoActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.view.device.DeviceFeaturesActivity;

public class DeviceHomeClickListener implements View.OnClickListener {
    private final DeviceHomeFragment mFragment;

    protected DeviceHomeClickListener(DeviceHomeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 除设备信息和删除设备外，其余操作需要已绑定设备
        if (viewId != R.id.device_info_layout && viewId != R.id.tv_del_device && !checkDevice()) {
            return;
        }
        // Past the gate, every id except device_info_layout and tv_del_device is known to have a
        // device model; unlisted ids do nothing.
        switch (viewId) {
            case R.id.device_info_layout:
                openDeviceInfo();
                break;
            case R.id.tv_del_device:
                mFragment.deleteDevice();
                break;
            case R.id.fl_more:
                openDeviceFeature();
                break;
            case R.id.device_reset_layout:
                mFragment.resetDevice();
                break;
            case R.id.total_dial_layout:
                openDialPage();
                break;
            case R.id.device_update_layout:
                mFragment.updateDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 打开设备功能
     */
    public void openDeviceFeature() {
        Navigator.start(mFragment.mContext, DeviceFeaturesActivity.class);
    }

    /**
     * 打开设备信息
     */
    public void openDeviceInfo() {
        // This is exempt from the onClick gate, so it reads the stored record for the last MAC
        // itself rather than the fragment's model.
        DeviceModel deviceModel = DeviceDao.getDevice(DeviceDao.getLastDeviceMac());
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceModel.getMac());
        Navigator.start(mFragment.mContext, DeviceInfoActivity.class, bundle);
    }

    /**
     * 打开表盘商店
     */
    public void openDialPage() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        // Returns without a toast, since a click has already been toasted by checkDevice when the
        // model is null.
        if (deviceModel == null) return;
        if (deviceModel.isTemp()) {
            ToastUtils.showToast("您当前网络环境不好，请检查网络后使用。");
            return;
        }
        // Without stored device info for this MAC, the dial market is not opened and no message is
        // shown.
        if (DeviceInfoDao.getDeviceInfoModel(deviceModel.getMac()) == null) {
            return;
        }

        Navigator.start(mFragment.mContext, "/devicePage/dialMarket");
        PageEventManager.get().onEventMessage(PageEventConstants.EVENT_DEVICE_DIAL);

    }

    /**
     * 打开保活设置界面
     */
    public void openKeepAlivePage() {
        KeepAliveUtils.jumpPage(mFragment.mContext);
    }


    /**
     * 检查设备
     */
    private boolean checkDevice() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return false;
        }
        return true;
    }

    /**
     * Opens the same dial market route as openDialPage, but with initPage "157" and no device info
     * or analytics step.
     */
    public void openMenuWallpaperPage() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) return;
        if (deviceModel.isTemp()) {
            ToastUtils.showToast(mFragment.getString(R.string.tip_1026_1));
            return;
        }
        Bundle domainKeyBundle = new Bundle();
        domainKeyBundle.putString("initPage", "157");
        Navigator.start(mFragment.mContext, "/devicePage/dialMarket", domainKeyBundle);

    }
    /**
     * Same null and temporary-model checks as the wallpaper page, then opens the music library
     * route.
     */
    public void openMusicLibraryPage() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) return;
        if (deviceModel.isTemp()) {
            ToastUtils.showToast(mFragment.getString(R.string.tip_1026_1));
            return;
        }
        Navigator.start(mFragment.mContext, "/devicePage/musicLibrary");
    }
    /**
     * Same checks again before opening the app market route. It does not use the support flags or
     * the fetched list that DeviceFeatureHelper.appMarket relies on.
     */
    public void openAppMarket() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) return;
        if (deviceModel.isTemp()) {
            ToastUtils.showToast(mFragment.getString(R.string.tip_1026_1));
            return;
        }
        Navigator.start(mFragment.mContext, "/devicePage/appMarket");

    }
}
