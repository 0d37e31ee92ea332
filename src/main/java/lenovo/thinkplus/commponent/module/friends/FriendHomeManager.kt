package lenovo.thinkplus.commponent.module.friends

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.common.work.FriendTypeCastTool

/**
 * 亲友：本机位置与好友列表
 */
class FriendHomeManager private constructor() {

    /** The phone's latest position for the friends page; null until a fix arrives. */
    @Volatile
    var location: Location? = null
        private set

    /**
     * Takes the last known position at once and asks for one fresh fix. Nothing happens without a
     * location permission or with every location provider switched off.
     */
    @SuppressLint("MissingPermission")
    fun startLocation() {
        val context = BaseApplication.getContext()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) } ?: return
        manager.getLastKnownLocation(provider)?.let { location = it }
        @Suppress("DEPRECATION")
        manager.requestSingleUpdate(provider, { location = it }, Looper.getMainLooper())
    }

    /** Loads the friend list from the server; a failed request answers its code with an empty list. */
    fun getFriendHomeBean(callback: BaseCallback<FriendHomeBean>) {
        MainScope().launch {
            val result = runCatching { RetrofitManager.getInstance().apiFriend.getFriendHome() }.getOrNull()
            result?.data?.let { FriendTypeCastTool.saveFriendHomeBean(it) }
            callback.callback(result?.code ?: -1, result?.data ?: FriendHomeBean(emptyList()))
        }
    }

    companion object {
        val instance: FriendHomeManager by lazy { FriendHomeManager() }
    }
}
