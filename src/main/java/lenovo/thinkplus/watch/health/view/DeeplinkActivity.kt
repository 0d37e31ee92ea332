/*
 * Handles an incoming deep link by checking its path against a fixed allow list and refusing
 * navigation while an OTA update or app transfer is installing. It then routes the path and closes
 * itself. Only "/main" leads to a page; other allowed paths just close the activity. A rejected
 * link opens the main page only when this is the sole open activity.
 */
package lenovo.thinkplus.watch.health.view

import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.watch.health.databinding.ActivityDeeplinkBinding

class DeeplinkActivity : BaseActivity<BaseViewModel, ActivityDeeplinkBinding>() {
    /**
     * verifyUri rejects "def" before it consults this list, so only the three slash paths can
     * pass.
     */
    private val pathWhiteList = listOf("/main","/health","/sport","def")
    override fun initData() {
        super.initData()
        val uri = intent.data

        if (!verifyUri(uri)){
            val activityList = ActivityUtils.getActivityList()
            LogUtils.i(TAG,"activity size: ${activityList.size}")
            // A size of 1 means only this activity is open, so the main page is tried so the user
            // is not left with nothing on screen.
            if (activityList.size == 1){
                jump("/main")
            }
            
            finish()
            return
        }
        if (!pageVerify()){
            finish()
            return
        }
        uri?.let {
            // The path is non-null here because verifyUri passes only paths that equal a list
            // entry.
            jump(it.path!!)
            finish()
        }
    }

    private fun jump(path:String){
        when(path){
            "/main" -> {
                // Without a stored login nothing opens, and the caller still finishes.
                if (!UserDao.hasLogin()) return
                Navigator.start(this,"/appPage/main")
            }
        }
    }

    private fun verifyUri(uri:Uri?):Boolean{
        uri?.let {
            val path = it.path
            if ("def" == path){
                return false
            }
            return pathWhiteList.contains(path)
        }
        return false
    }

    /**
     * 页面穿透检测,ota升级/应用传输过程中不可跳转
     */
    private fun pageVerify():Boolean{
        return !ServiceManager.getOtaService().isInstalling && !ServiceManager.getTransferService().isInstalling
    }
}
