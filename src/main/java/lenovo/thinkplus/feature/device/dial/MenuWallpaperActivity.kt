/*
 * Reuses the dial-market layout and view model to list menu wallpapers grouped by style. Tapping a
 * wallpaper checks VIP for paid items and downloads the image to cache/dial/menu_<id>.jpg if it is
 * not there. The image is then pushed through the same dial transfer used for watch faces. Only
 * success and failure toasts are shown, with no progress dialog and no device-state listener.
 */
package lenovo.thinkplus.feature.device.dial

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperEntity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DownloadMgr
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityDialMarketBinding
import lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter.MenuMarketHomeAdapter

/**
 * 菜单壁纸（表盘市场 initPage "157"）：按样式分组的壁纸；点一张（付费的须会员）即下载图片，作为表盘文件 menu_id.jpg 推给手表
 */
class MenuWallpaperActivity : BaseActivity<DialMarketViewModel, ActivityDialMarketBinding>() {

    private val mAdapter = MenuMarketHomeAdapter()

    /**
     * Only the final codes 2 and -1 give feedback; progress codes are ignored.
     */
    private val pushCallback = object : SimpleCallback<Int>(this) {
        override fun onCallback(code: Int, t: Int) {
            if (code == 2) ToastUtils.showToast(getString(R.string.dial_push_success))
            else if (code == -1) ToastUtils.showToast(getString(R.string.dial_push_fail))
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setTitle(getString(R.string.menu_wallpaper_title))
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvDial.layoutManager = LinearLayoutManager(this)
        mBinding.rvDial.adapter = mAdapter
        mAdapter.listener = object : MenuMarketHomeAdapter.MyClickListener {
            // Taps on a group's "more" do nothing.
            override fun onClickMore(styleId: Int, styleName: String) {}
            override fun onClickItem(menuId: Long) {
                // The wallpaper is looked up by id across all style groups, and the first match
                // wins.
                mAdapter.data.flatMap { it.voList }.firstOrNull { it.id == menuId }?.let { install(it) }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMenuWallpapers()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.menuLiveData.observe(this) { mAdapter.setList(it) }
    }

    private fun install(menu: MenuWallpaperEntity) {
        // Ignored, with no message, while a transfer or download runs.
        if (ServiceManager.getTransferService().isInstalling || DownloadMgr.isDownloading) return
        if ((menu.price > 0 || menu.dollar > 0) && !UserDao.isVip()) {
            ToastUtils.showToast(getString(R.string.dial_need_buy))
            return
        }
        // Paid items have the same rule as dials: either price or dollar above zero requires VIP.
        // The menu_ prefix keeps these files apart from dial .bin files in the same folder.
        val path = File(cacheDir, "dial").apply { mkdirs() }.path + "/menu_" + menu.id + ".jpg"
        // A cached image is pushed right away, without downloading.
        if (FileUtils.isFileExists(path)) return ServiceManager.getTransferService().startPushDial(path, pushCallback)
        // A null imgUrl returns from install before any download starts.
        DownloadMgr.download(menu.imgUrl ?: return, path, object : SimpleCallback<Int>(this) {
            override fun onCallback(code: Int, t: Int) {
                if (code == DownloadMgr.STATE_SUCCESS) ServiceManager.getTransferService().startPushDial(path, pushCallback)
                else if (code == DownloadMgr.STATE_FAIL) ToastUtils.showToast(getString(R.string.dial_push_fail))
            }
        })
    }
}
