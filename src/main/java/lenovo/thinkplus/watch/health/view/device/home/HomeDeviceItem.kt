package lenovo.thinkplus.watch.health.view.device.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the device tab's watch list: a bound watch (item type 0) or the "add a watch" row (1).
 */
class HomeDeviceItem private constructor(
    override val itemType: Int,
    val mac: String,
    val bleName: String?,
    val imageUrl: String?
) : MultiItemEntity {

    companion object {
        @JvmStatic
        fun createDevice(mac: String, name: String?, url: String?) = HomeDeviceItem(0, mac, name, url)

        @JvmStatic
        fun createAdd() = HomeDeviceItem(1, "", null, null)
    }
}
