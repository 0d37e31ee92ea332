/*
 * Binds home-screen device items to two row layouts: a device row under view type 0 and an "add
 * device" row under view type 1. The constructor registers one inflater per type, and convert
 * picks a binder by the class of binding the holder carries. Device rows show an image, a name,
 * the connection state and the battery level. Connection state comes from the device service and
 * battery from the cache, both keyed by the item's MAC. Every click is passed to the callback
 * given at construction.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;

import java.util.List;

import lenovo.thinkplus.common.storage.CacheManager;
import lenovo.thinkplus.common.storage.DeviceInfoDao;
import lenovo.thinkplus.common.storage.model.DeviceInfoModel;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.utils.ImageUtil;
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.device.DeviceState;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ItemMinedeviceAddBinding;
import lenovo.thinkplus.watch.health.databinding.ItemMinedeviceBinding;
import lenovo.thinkplus.watch.health.view.device.home.HomeDeviceItem;

public class MineDeviceAdapter extends BaseMultiAdapter<HomeDeviceItem> {
    private final Context context;
    private final OnMineDeviceAdapterCallBack callBack;

    /**
     * Implemented by the screen that owns the list; the add row also reports through
     * onClickDevice, so the receiver must tell the add item apart from a device item by the item
     * itself.
     */
    public interface OnMineDeviceAdapterCallBack{
        void onClickDevice(HomeDeviceItem item);
        void onClickConnect(HomeDeviceItem item);
        void removeDevice(HomeDeviceItem item);
    }

    public MineDeviceAdapter(Context context, List<HomeDeviceItem> data, OnMineDeviceAdapterCallBack callBack) {
        super(data);
        // The keys 0 and 1 are the view types the base adapter uses to choose an inflater, so each
        // item's type must be one of these two.
        addViewBinding(0, ItemMinedeviceBinding::inflate);
        addViewBinding(1, ItemMinedeviceAddBinding::inflate);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder<ViewBinding> holder, HomeDeviceItem item) {
        ViewBinding binding = holder.binding;
        // Dispatching on the binding's class means an item is always drawn with the layout its
        // holder was inflated for.
        if (binding instanceof ItemMinedeviceBinding){
            convertDevice((ItemMinedeviceBinding) binding, item);
        } else if (binding instanceof ItemMinedeviceAddBinding){
            convertAdd((ItemMinedeviceAddBinding) binding, item);
        }
    }

    private void convertAdd(ItemMinedeviceAddBinding binding, HomeDeviceItem item){
        // The add row records a page event before handing its item to onClickDevice.
        binding.llMain.setOnClickListener(view -> {
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_ADD_DEVICE);
            callBack.onClickDevice(item);
        });
    }

    private void convertDevice(ItemMinedeviceBinding binding, HomeDeviceItem item){
        // The position matters further down: only the first row can show the connecting animation,
        // because the device service reports a single overall state rather than one per MAC.
        int position = getItemPosition(item);
        // Listeners are set again on every bind because holders are reused, and each lambda has to
        // capture the item now being shown.
        binding.ivDel.setOnClickListener(view -> callBack.removeDevice(item));
        binding.tvConnect.setOnClickListener(view -> callBack.onClickConnect(item));
        binding.ivImage.setVisibility(View.VISIBLE);
        binding.llRight.setVisibility(View.VISIBLE);
        // With no image URL, a default watch picture is chosen from the stored screen type: 0
        // gives the round image and any other value the rectangular one. With no stored info,
        // Glide's clear removes any picture left from a previously bound item.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            DeviceInfoModel deviceInfo = DeviceInfoDao.getDeviceInfoModel(item.getMac());
            if (deviceInfo != null) {
                ImageUtil.load(getContext(), deviceInfo.getScreenType() == 0 ?
                        R.drawable.img_def_watch_circle : R.drawable.img_def_watch_rect, binding.ivImage);
            } else {
                Glide.with(binding.ivImage).clear(binding.ivImage);
            }
        } else {
            ImageUtil.load(context, item.getImageUrl(), binding.ivImage);
        }
        binding.tvName.setText(item.getBleName());
        if (ServiceManager.getDeviceService().isConnected(item.getMac())) {
            binding.ivBleStatus.setImageResource(R.drawable.ic_device_bluetooth_n);
            binding.tvBle.setText(StringUtils.getString(R.string.device_yilianjie));
            binding.tvBattery.setVisibility(View.VISIBLE);
            binding.ivBattery.setVisibility(View.VISIBLE);
            // Defaults to -1 when no battery value is cached, and -1 is shown as "--%".
            int power = CacheManager.INSTANCE.getInt("battery_" + item.getMac(), -1);
            binding.tvBattery.setText(power == -1 ? "--%" : power + "%");
            // Bands of twenty percent pick the icon: 45 gives battery_3, and 100 or more gives
            // battery_6. The unknown value -1 also falls into this first band and shows the lowest
            // icon.
            if (power <= 19) {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_1);
            } else if (power >= 20 && power <= 39) {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_2);
            } else if (power >= 40 && power <= 59) {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_3);
            } else if (power >= 60 && power <= 79) {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_4);
            } else if (power >= 80 && power <= 99) {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_5);
            } else {
                binding.ivBattery.setImageResource(R.drawable.ic_device_battery_6);
            }
            binding.reconnectLayout.setVisibility(View.GONE);
            binding.llMain.setAlpha(1);
            binding.ivDel.setVisibility(View.GONE);
        } else {
            // The reconnect area is hidden first and made visible again only in the plain
            // disconnected case below.
            binding.reconnectLayout.setVisibility(View.GONE);
            binding.ivDel.setVisibility(View.VISIBLE);
            binding.tvConnect.setText(StringUtils.getString(R.string.device_chongxinlianjie));
            // While the service is connecting, row 0 shows a connecting text and a GIF loaded
            // through Glide instead of the disconnected icon.
            if (position == 0 && DeviceState.STATE_CONNECTING == ServiceManager.getDeviceService().getDeviceState()){
                binding.tvBle.setText(StringUtils.getString(R.string.tip59));
                Glide.with(binding.ivBleStatus).asGif().load(R.drawable.gif_device_connecting).into(binding.ivBleStatus);
            } else {
                binding.ivBleStatus.setImageResource(R.drawable.ic_device_bluetooth_d);
                binding.tvBle.setText(StringUtils.getString(R.string.device_yiduankai));
                binding.reconnectLayout.setVisibility(View.VISIBLE);
            }
            // Battery views are hidden whenever the device is not connected, so a reused row does
            // not keep an old level.
            binding.tvBattery.setVisibility(View.GONE);
            binding.ivBattery.setVisibility(View.GONE);
        }
    }
}
