/*
 * Shows the connected watch's current language and a list of languages to choose from. refreshData
 * loads the stored settings for the current device MAC and fills the two labels. Tapping a row
 * opens a confirmation dialog. Confirming sends two language commands over BLE, stores the new
 * language id, and reloads the labels. The settings listener is registered in initViews and
 * removed in onDestroy so it does not outlive the screen.
 */
package lenovo.thinkplus.feature.device.setting;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.List;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.storage.DeviceSettingDao;
import lenovo.thinkplus.common.storage.model.DeviceSettingModel;
import lenovo.thinkplus.common.utils.NumberUtils;
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.feature.device.R;
import lenovo.thinkplus.feature.device.bean.Language;
import lenovo.thinkplus.feature.device.databinding.ActivitySetLanguageVBinding;
import lenovo.thinkplus.feature.device.databinding.ItemLanguageBinding;
import lenovo.thinkplus.feature.device.viewModel.SetLanguageViewModel;

public class SetLanguageActivity extends BaseActivity<SetLanguageViewModel, ActivitySetLanguageVBinding> {

    /**
     * Holds the record loaded by the last refreshData call; the dialog's confirm action changes
     * and saves this same object, so refreshData must run before any row can be tapped.
     */
    private DeviceSettingModel deviceSettingModel;

    // Reloads the shown language whenever the device settings change
    private final OnEventListener callback = (type, value, extra) -> refreshData();

    /**
     * The stored language string is parsed to an int and matched to a Language; if nothing
     * matches, both labels keep their earlier text.
     */
    private void refreshData() {
        deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(ServiceManager.getDeviceService().getCurrentDeviceMac());
        Language languageById = mViewModel.getLanguageById(NumberUtils.parseInt(deviceSettingModel.getLanguage()));
        if (null != languageById) {
            mBinding.tv1.setText(languageById.getLanguages());
            mBinding.tv2.setText(languageById.getZh_lg());
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding.mTopBar.setCallBack(this::finish);
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_SICHE_SETTING_CHANGE);
        // Runs before the adapter is attached, so deviceSettingModel is set before any click can
        // reach the confirm handler.
        refreshData();
        final LanguageAdapter adapter = new LanguageAdapter(mViewModel.getLanguageList());
        mBinding.rvLanguage.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.rvLanguage.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            LogUtils.i(TAG, "position = " + position);
            Language item = adapter.getItem(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getString(R.string.set_language_change_la_to) + item.getZh_lg());
            // The negative button has no listener, so choosing it only closes the dialog and
            // changes nothing.
            builder.setNegativeButton(getString(R.string.set_language_save), null);
            builder.setPositiveButton(getString(R.string.set_language_change), (dialog, which) -> {
                // Both the V2 id and the numeric language id are sent, one after the other, before
                // the choice is saved locally.
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setBandLanguage2(item.getLanguageIdV2()));
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSetLanguageSettings(Integer.parseInt(item.getLanguageId())));

                deviceSettingModel.setLanguage(item.getLanguageId());
                DeviceSettingDao.save(deviceSettingModel);
                // Reloads from storage, so the labels show the value as it was saved.
                refreshData();
            });
            builder.create().show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getDeviceService().unregisterListener(callback);
    }

    /**
     * Binds each Language to a row, showing its Chinese name and its languages text.
     */
    private static class LanguageAdapter extends BaseAdapter<Language, ItemLanguageBinding> {
        public LanguageAdapter(List<Language> list) {
            super(ItemLanguageBinding::inflate, list);
        }

        @Override
        protected void convert(BaseViewHolder<ItemLanguageBinding> helper, Language item) {
            helper.binding.tvZh.setText(item.getZh_lg());
            helper.binding.tvLanguages.setText(item.getLanguages());
        }
    }
}
