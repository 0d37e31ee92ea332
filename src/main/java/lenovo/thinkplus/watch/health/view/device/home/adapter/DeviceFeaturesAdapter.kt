/*
 * Turns each DeviceFeatureModel into a feature row by switching on its numeric type. Each listed
 * type sets a name from a string resource and an icon, and some also set a description line. Rows
 * are dimmed to 0.4 alpha unless a device is connected or the type is 10005 or 134. The connection
 * flag lives in a private field, is set through setHashConnectDevice and is read at bind time.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.view.View

import lenovo.thinkplus.common.utils.NotificationsUtils
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemDeviceFeaturesBinding
import lenovo.thinkplus.watch.health.view.device.home.DeviceFeatureModel

class DeviceFeaturesAdapter : BaseAdapter<DeviceFeatureModel, ItemDeviceFeaturesBinding>(ItemDeviceFeaturesBinding::inflate) {
    /**
     * Starts false, so until the setter is called every row except types 10005 and 134 is drawn
     * dimmed.
     */
    private var hashConnectDevice = false
    override fun convert(holder: BaseViewHolder<ItemDeviceFeaturesBinding>, model: DeviceFeatureModel) {
        val binding = holder.binding
        binding.root.alpha = if (hashConnectDevice || model.type == 10005 || model.type == 134) 1f else 0.4f
        // Type 10002 hides the description line completely. Every other type keeps it visible,
        // even when it ends up empty.
        binding.tvDesc.visibility = if (model.type == 10002) View.GONE else View.VISIBLE
        // Cleared before the switch so a recycled view never keeps another row's description.
        // Branches such as 17, 13 or 62 set no text and leave the line blank.
        binding.tvDesc.text = ""
        // A type not listed here does not touch tvName or ivIcon, so such a row keeps whatever
        // name and icon the view held before. Only its alpha, description visibility and empty
        // description are set.
        when (model.type) {
            14 -> {
                binding.tvName.text = context.getString(R.string.tip93)
                binding.ivIcon.setImageResource(R.drawable.ic_device_wristband)
                binding.tvDesc.text = context.getString(R.string.device_find_bracelet_des)
            }
            // Types 11 and 83 share one row. Its description depends on
            // NotificationsUtils.isNotificationListenersEnabled for the context, which is checked
            // afresh on every bind, so the on/off text changes only when the row is rebound.
            11, 83 -> {
                binding.tvName.text = context.getString(R.string.device_xiaoxitongzhi)
                binding.tvDesc.text = if (NotificationsUtils.isNotificationListenersEnabled(context)) context.getString(R.string.device_feature_notify_on) else context.getString(R.string.device_feature_notify_off)
                binding.ivIcon.setImageResource(R.drawable.ic_device_notification)
            }
            6 -> {
                binding.tvName.text = context.getString(R.string.device_tianqituisong)
                binding.ivIcon.setImageResource(R.drawable.ic_device_weather)
                binding.tvDesc.text = context.getString(R.string.device_weather_des)
            }
            10 -> {
                binding.tvName.text = context.getString(R.string.friend_tip_03)
                binding.ivIcon.setImageResource(R.drawable.ic_device_contact)
                binding.tvDesc.text = context.getString(R.string.device_contact_des)
            }
            17 -> {
                binding.tvName.text = context.getString(R.string.device_yaoyaopaizhao)
                binding.ivIcon.setImageResource(R.drawable.ic_device_camera)
            }
            13 -> {
                binding.tvName.text = context.getString(R.string.clock_naozhong)
                binding.ivIcon.setImageResource(R.drawable.ic_device_clock)
            }
            45 -> {
                binding.tvName.text = context.getString(R.string.tip_21_0817_01)
                binding.ivIcon.setImageResource(R.drawable.ic_device_appmarket)
                binding.tvDesc.text = context.getString(R.string.device_app_m_des)
            }
            10001 -> {
                binding.tvName.text = context.getString(R.string.tip_21_0125_01)
                binding.ivIcon.setImageResource(R.drawable.ic_device_remind)
                binding.tvDesc.text = context.getString(R.string.device_remind_des)
            }
            176 -> {
                binding.tvName.text = context.getString(R.string.local_gallery_title)
                binding.ivIcon.setImageResource(R.drawable.ic_device_gallery)
            }
            63 -> {
                binding.tvName.text = context.getString(R.string.tip_21_0116_2)
                binding.ivIcon.setImageResource(R.drawable.ic_device_businesscard)
                binding.tvDesc.text = context.getString(R.string.device_business_card_des)
            }
            62 -> {
                binding.tvName.text = context.getString(R.string.tip_21_0414_01)
                binding.ivIcon.setImageResource(R.drawable.ic_device_wallet)
            }
            10002 -> {
                binding.tvName.text = context.getString(R.string.tip_21_0125_02)
                binding.ivIcon.setImageResource(R.drawable.ic_device_setup)
            }
            121 -> {
                binding.tvName.text = context.getString(R.string.device_feature_card)
                binding.ivIcon.setImageResource(R.drawable.ic_device_cardholder)
            }
            152 -> {
                binding.tvName.text = context.getString(R.string.navi_xiaodu)
                binding.ivIcon.setImageResource(R.drawable.ic_device_xiaodu)
                binding.tvDesc.text = context.getString(R.string.device_navigation_des)
            }

            168 -> {
                binding.tvName.text = context.getString(R.string.language_speak_title)
                binding.ivIcon.setImageResource(R.drawable.ic_baidu_translate)
                binding.tvDesc.text = context.getString(R.string.device_translate_des)
            }
            156 -> {
                binding.tvName.text = context.getString(R.string.local_music_title)
                binding.ivIcon.setImageResource(R.drawable.ic_local_music)
                binding.tvDesc.text = context.getString(R.string.device_music_des)
            }
            198 -> {
                // This name is a literal rather than a string resource, so it shows the same text
                // whatever the device language.
                binding.tvName.text = "微信电话"
                binding.ivIcon.setImageResource(R.drawable.ic_wechat_calls)
            }
            163 -> {
                binding.tvName.text = context.getString(R.string.tip81)
                binding.ivIcon.setImageResource(R.drawable.ic_custom_dial)
            }
        }
    }

    /**
     * 设置是否连接设备
     */
    fun setHashConnectDevice(hashConnectDevice: Boolean) {
        // Only stores the flag. Rows already on screen keep their old alpha until the caller
        // rebinds them, for example through a notify call.
        this.hashConnectDevice = hashConnectDevice
    }
}
