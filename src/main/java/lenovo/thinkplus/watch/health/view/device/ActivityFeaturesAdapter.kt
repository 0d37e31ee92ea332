/*
 * Turns a list of DeviceFeatureModel items into rows that each show one device feature's name and
 * icon. BaseAdapter receives ItemNewDeviceFeaturesBinding::inflate to build each row's binding,
 * and convert then fills that binding from the model's numeric type alone. No other field of the
 * model is read and no state is kept between rows, so each row's look depends only on its type
 * code.
 */
package lenovo.thinkplus.watch.health.view.device

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemNewDeviceFeaturesBinding
import lenovo.thinkplus.watch.health.view.device.home.DeviceFeatureModel

/**
 * The binding type parameter and the inflate reference must name the same generated binding class,
 * because convert reaches tvName and ivIcon through holder.binding.
 */
class ActivityFeaturesAdapter: BaseAdapter<DeviceFeatureModel, ItemNewDeviceFeaturesBinding>(ItemNewDeviceFeaturesBinding::inflate) {

    /**
     * Each branch sets the label and the icon together, so a listed type never leaves a row with
     * one feature's text beside another feature's image.
     */
    override fun convert(holder: BaseViewHolder<ItemNewDeviceFeaturesBinding>, model: DeviceFeatureModel) {
        holder.binding.apply {
            // The when has no else branch. A type outside the listed codes changes neither tvName
            // nor ivIcon, so the row shows whatever its binding already held, such as layout
            // defaults or values from an earlier bind. Adding a feature means adding a branch that
            // sets both a string and a drawable.
            when (model.type) {
                //拍照
                17 -> {
                    // The label is looked up through the context's resources on every bind rather
                    // than held as a cached string.
                    tvName.text = context.getString(R.string.device_yaoyaopaizhao)
                    ivIcon.setImageResource(R.drawable.ic_device_camera)
                }
                //智能卡包
                121 -> {
                    tvName.text = context.getString(R.string.device_feature_card)
                    ivIcon.setImageResource(R.drawable.ic_device_cardholder)
                }
                //BusinessCard
                63 -> {
                    tvName.text = context.getString(R.string.tip_21_0116_2)
                    ivIcon.setImageResource(R.drawable.ic_device_businesscard)
                }
                //电子钱包
                62 -> {
                    tvName.text = context.getString(R.string.tip_21_0414_01)
                    ivIcon.setImageResource(R.drawable.ic_device_wallet)
                }
                //Remind
                10001 -> {
                    // Codes 10001 and 10005 sit apart from the lower codes, but the when matches
                    // each exact value, so neither branch order nor the spacing between codes
                    // affects the result.
                    tvName.text = context.getString(R.string.tip_21_0125_01)
                    ivIcon.setImageResource(R.drawable.ic_device_remind)
                }
                //天气推送
                6 -> {
                    tvName.text = context.getString(R.string.device_tianqituisong)
                    ivIcon.setImageResource(R.drawable.ic_device_weather)
                }
                //通讯录
                10 -> {
                    tvName.text = context.getString(R.string.friend_tip_03)
                    ivIcon.setImageResource(R.drawable.ic_device_contact)
                }
                //闹钟
                13 -> {
                    tvName.text = context.getString(R.string.clock_naozhong)
                    ivIcon.setImageResource(R.drawable.ic_device_clock)
                }
                //时间表提醒
                10005 -> {
                    tvName.text = context.getString(R.string.string_schedule_reminder)
                    ivIcon.setImageResource(R.drawable.ic_device_schedule)
                }
                //腕带尾量
                14 -> {
                    tvName.text = context.getString(R.string.tip93)
                    ivIcon.setImageResource(R.drawable.ic_device_wristband)
                }
                //信仰
                134 -> {
                    tvName.text = context.getString(R.string.religion_title)
                    ivIcon.setImageResource(R.drawable.ic_qibla)
                }
                //一键翻译
                210 -> {
                    tvName.text = context.getString(R.string.string_one_trans)
                    ivIcon.setImageResource(R.drawable.ic_w_one_trans)
                }
                //弹幕通知
                180 -> {
                    tvName.text = context.getString(R.string.barrage_title)
                    ivIcon.setImageResource(R.drawable.ic_barrage)
                }
                //AI图库
                174 -> {
                    tvName.text = context.getString(R.string.ai_album_title)
                    ivIcon.setImageResource(R.drawable.ic_aigc_album)
                }
                //AI表盘
                160 -> {
                    tvName.text = context.getString(R.string.ai_dial_plate)
                    ivIcon.setImageResource(R.drawable.ic_aigc)
                }
                //电子书
                173 -> {
                    tvName.text = context.getString(R.string.string_e_book)
                    ivIcon.setImageResource(R.drawable.ic_ebook)
                }
                //备忘录
                175 -> {
                    tvName.text = context.getString(R.string.memorandum_title)
                    ivIcon.setImageResource(R.drawable.ic_memorandum)
                }
                //本地相册
                176 -> {
                    tvName.text = context.getString(R.string.local_gallery_title)
                    ivIcon.setImageResource(R.drawable.ic_device_gallery)
                }
                163 -> {
                    tvName.text = context.getString(R.string.tip81)
                    ivIcon.setImageResource(R.drawable.ic_custom_dial)
                }
                178 -> {
                    tvName.text = context.getString(R.string.string_find_sound)
                    ivIcon.setImageResource(R.drawable.ic_find_sound)
                }
                // Code 177 is the last branch. A type that matches neither this branch nor any
                // branch above falls through and leaves the row unchanged.
                177 -> {
                    tvName.text = context.getString(R.string.headphone_eq_set)
                    ivIcon.setImageResource(R.drawable.ic_eq_setting)
                }
            }
        }
    }
}
