/*
 * Removes the playback notification posted under NOTIFY_ID, using the application context.
 */
package lenovo.thinkplus.module.play.notify

import androidx.core.app.NotificationManagerCompat
import lenovo.thinkplus.common.base.BaseApplication

/**
 * 音频播放的通知栏；停止播放时清除
 */
object HeadlinesNotifyMgr {

    const val NOTIFY_ID = 0x2A01

    fun clear() {
        NotificationManagerCompat.from(BaseApplication.getContext()).cancel(NOTIFY_ID)
    }
}
