package lenovo.thinkplus.module.step

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.sport.SportCacheData
import lenovo.thinkplus.watch.health.R

/**
 * 手机运动服务：绑定方经 ISportInterface 查询运动状态、注册数据/状态回调。
 * sportCacheData 为正在进行的运动，没有运动时为 null。
 */
class SportService : Service() {

    private val sportListeners = arrayListOf<ISportListener>()
    private val sportStatusListeners = arrayListOf<ISportStatusListener>()
    private var sportCacheData: SportCacheData? = null

    private val binder = object : ISportInterface.Stub() {
        override fun forceForeground() {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.sport_service_channel), NotificationManager.IMPORTANCE_LOW)
                )
            }
            val notification = NotificationCompat.Builder(this@SportService, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.sport_service_channel))
                .build()
            startForeground(NOTIFICATION_ID, notification)
        }

        override fun registerSport(listener: ISportListener) {
            if (!sportListeners.contains(listener)) sportListeners.add(listener)
        }

        override fun registerSportStatus(listener: ISportStatusListener) {
            if (!sportStatusListeners.contains(listener)) sportStatusListeners.add(listener)
        }

        override fun isRunning(): Boolean = sportCacheData != null

        override fun getSportCacheData(): SportCacheData? = sportCacheData
    }

    override fun onBind(intent: Intent?): IBinder {
        LogUtils.i(TAG, "onBind")
        return binder
    }

    companion object {
        const val TAG = "SportService"
        private const val CHANNEL_ID = "sport_service"
        private const val NOTIFICATION_ID = 1001
    }
}
