/*
 * Shows the apps carried in the "deviceApplicationModel" extra in a three-column grid, with an
 * icon and a name per cell. Nothing is loaded from the network or the watch; the page shows only
 * what the caller passed in.
 */
package lenovo.thinkplus.feature.device.appmarket.old

import androidx.recyclerview.widget.GridLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.network.entity.mine.ApplicationModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.bean.DeviceApplicationModel
import lenovo.thinkplus.feature.device.databinding.ActivityApplicationMarketBinding
import lenovo.thinkplus.feature.device.databinding.ItemApplicationMarketBinding

/**
 * The older app market (devices without support 159): the apps the server lists for this device,
 * passed in as the "deviceApplicationModel" extra; without it the page closes.
 */
class ApplicationMarketActivity : BaseActivity<NoViewModel, ActivityApplicationMarketBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        // as? turns both a missing extra and one of another type into null, and either case closes
        // the page.
        val model = intent.getSerializableExtra("deviceApplicationModel") as? DeviceApplicationModel
        if (model == null) {
            finish()
            return
        }
        mBinding.rvApp.layoutManager = GridLayoutManager(context, 3)
        // toMutableList copies the model's list, so the adapter does not share it.
        mBinding.rvApp.adapter = AppAdapter(model.list.toMutableList())
    }

    /**
     * Binds each ApplicationModel to a cell, loading its icon through ImageUtil and showing its
     * name, with no click handling.
     */
    private class AppAdapter(list: MutableList<ApplicationModel>) :
        BaseAdapter<ApplicationModel, ItemApplicationMarketBinding>(ItemApplicationMarketBinding::inflate, list) {
        override fun convert(holder: BaseViewHolder<ItemApplicationMarketBinding>, item: ApplicationModel) {
            ImageUtil.load(context, item.icon, holder.binding.ivIcon)
            holder.binding.tvName.text = item.name
        }
    }
}
