/*
 * Shared by the dial market, custom dial and menu wallpaper pages. Each loader fills its own
 * LiveData, and each page observes only the one it uses.
 */
package lenovo.thinkplus.feature.device.dial

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.network.entity.device.dial.GalleryStyleBean
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperHome

class DialMarketViewModel : BaseViewModel() {

    val dialListLiveData = MutableLiveData<List<DialModel>>()

    fun getDialList(page: Int) {
        // Only the dial list passes showLoading = true. The style and wallpaper loaders use
        // launchOnlyResult's default.
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getDialMarket(page)
        }, success = {
            dialListLiveData.value = it
        }, showLoading = true)
    }

    /**
     * Drives the style picker on the custom dial page; install uses the index of the selected
     * item.
     */
    val customStyleLiveData = MutableLiveData<List<GalleryStyleBean>>()

    /** 自定义表盘的时间样式 */
    fun getCustomStyles() {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getCustomStyles()
        }, success = {
            customStyleLiveData.value = it
        })
    }

    /**
     * Style groups of menu wallpapers; each group's voList holds the wallpapers.
     */
    val menuLiveData = MutableLiveData<List<MenuWallpaperHome>>()

    /** 菜单壁纸 */
    fun getMenuWallpapers() {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiMenuWallpaper.getMenuHome()
        }, success = {
            menuLiveData.value = it
        })
    }
}
