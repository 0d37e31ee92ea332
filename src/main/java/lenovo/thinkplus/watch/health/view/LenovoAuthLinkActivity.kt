/*
 * Receives an account authorization callback carrying "code" and "type" extras and asks
 * LenovoViewModel for a token. It then reacts to the view model's logout and bind results,
 * finishing after either one. A logout result posts user event 11 when its id equals the cached
 * LENOVO_USER_ID and 13 otherwise. A bind result posts 10 and, unless its info is 3, opens
 * SetSexActivity to complete the new profile.
 */
package lenovo.thinkplus.watch.health.view

import android.os.Bundle
import android.text.TextUtils

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.info.SetSexActivity
import lenovo.thinkplus.watch.health.databinding.ActivityDeeplinkBinding
import lenovo.thinkplus.watch.health.view.user.viewmodel.LenovoViewModel

class LenovoAuthLinkActivity:BaseActivity<LenovoViewModel,ActivityDeeplinkBinding>(){

    override fun initData() {
        super.initData()
        if (intent != null){
            val code = intent.getStringExtra("code")
            val type = intent.getStringExtra("type")
            LogUtils.i(TAG,"--->> $code $type")
            // The token is requested only for a non-empty code, and type must then be present too
            // because it is asserted non-null.
            if (!TextUtils.isEmpty(code)){
                mViewModel.getToken(code!!,type!!)
            }
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.logoutLiveData.observe(this) { lenovoId ->
            val currentUserId = CacheManager.getString("LENOVO_USER_ID")
            LogUtils.i(TAG,"--> lenovoId: $currentUserId   $lenovoId")
            // The returned id is compared with the one cached under LENOVO_USER_ID; a missing
            // cache entry never matches a non-null id, so event 13 is posted.
            if (currentUserId == lenovoId){
                EventMgr.getUserEvent().post(11)
            }else{
                EventMgr.getUserEvent().post(13)
            }
            finish()
        }

        mViewModel.bindAccountLiveData.observe(this) {
            it?.let {
                EventMgr.getUserEvent().post(10)
                // An info value of 3 skips profile setup; any other value opens SetSexActivity
                // with the token, areaId and isInit set to true.
                if (it.info != 3) {
                    val params = Bundle()
                    params.putString("token", it.token)
                    params.putInt("areaId", it.areaId)
                    params.putBoolean("isInit", true)
                    Navigator.start(context, SetSexActivity::class.java, params)
                }
            }
            // The activity closes even when the bind result is null.
            finish()
        }
    }
}
