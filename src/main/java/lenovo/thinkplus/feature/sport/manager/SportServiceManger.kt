/*
 * Binds the app to SportService and passes the service's callbacks on to listeners inside the app.
 * bindSportService starts the bind. When the connection arrives, the binder is stored, the service
 * is asked to go foreground, and two local stubs are registered with it. Those stubs then forward
 * data and status events to every listener in the two registration lists. The lists live in this
 * object, so listeners can register before or after binding. unBindSportService releases the
 * connection, stops the service and clears the binder, after which the query members return null
 * or false.
 */
package lenovo.thinkplus.feature.sport.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import java.util.concurrent.CopyOnWriteArrayList

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportCacheData
import lenovo.thinkplus.module.step.ISportInterface
import lenovo.thinkplus.module.step.ISportListener
import lenovo.thinkplus.module.step.ISportStatusListener
import lenovo.thinkplus.module.step.SportService

/**
 * 健身service服务管理
 * */
object SportServiceManger {

    val TAG = "SportServiceManger"

    //service服务对应的binder
    private var mBinder: ISportInterface? = null
    /**
     * A CopyOnWriteArrayList lets the forwarding loops iterate while another thread adds or
     * removes a listener, because service callbacks may arrive on a different thread from
     * registration.
     */
    private var sportListenerList: MutableList<ISportListener> = CopyOnWriteArrayList()
    /**
     * True only after bindService has accepted the request and until unBindSportService runs. It
     * guards unbindService, which throws for a connection that is not bound.
     */
    private var mIsBound = false
    private var sportStatusListenerList: MutableList<ISportStatusListener> = CopyOnWriteArrayList()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LogUtils.i(TAG, "onServiceConnected")
            // Turns the raw IBinder into the AIDL proxy. Every later call to the service goes
            // through mBinder.
            mBinder = ISportInterface.Stub.asInterface(service)
            try {
                // Registration runs on each new connection, so the forwarding stubs are attached
                // again after any rebind.
                mBinder?.forceForeground()
                mBinder?.registerSport(mSportListener)
                mBinder?.registerSportStatus(mSportStatusListener)
            } catch (e: RemoteException) {

            }
        }

        // Only the binder is cleared and mIsBound stays true, so unBindSportService still unbinds,
        // while a later bindSportService call binds again.
        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtils.i(TAG, "onServiceDisconnected")
            mBinder = null
        }
    }

    /**
     * This single stub is handed to the service. Each data or GPS event it receives is passed
     * unchanged to the registered ISportListener objects in registration order.
     */
    private val mSportListener = object : ISportListener.Stub() {

        override fun onSportDataChange(sportCacheData: SportCacheData) {
            for (listener in sportListenerList) {
                listener.onSportDataChange(sportCacheData)
            }
        }

        override fun onSportGps(entity: LocationEntity?, groupIndex: Int, index: Int) {
            for (listener in sportListenerList) {
                listener.onSportGps(entity, groupIndex, index)
            }
        }

    }

    /**
     * Same relay for lifecycle events: each callback is forwarded to every registered
     * ISportStatusListener.
     */
    private val mSportStatusListener = object : ISportStatusListener.Stub() {

        override fun onSportCreate() {
            for (listener in sportStatusListenerList) {
                listener.onSportCreate()
            }
        }

        override fun onSportDataCreate() {
            for (listener in sportStatusListenerList) {
                listener.onSportDataCreate()
            }
        }

        override fun onUnreasonableData() {
            for (listener in sportStatusListenerList) {
                listener.onUnreasonableData()
            }
        }

        override fun onFinishData() {
            for (listener in sportStatusListenerList) {
                listener.onFinishData()
            }
        }

        override fun onSportContinue() {
            for (listener in sportStatusListenerList) {
                listener.onSportContinue()
            }
        }

        override fun onSportPause() {
            for (listener in sportStatusListenerList) {
                listener.onSportPause()
            }
        }

    }

    /**
     * 绑定服务
     */
    fun bindSportService() {
        LogUtils.i(TAG, "bindSportService")
        try {
            // Only a connected binder stops a repeat call. Between bindService and
            // onServiceConnected, mBinder is still null.
            if (mBinder != null) {
                LogUtils.i(TAG, "bindSportService mBinder != null")
                return
            }
            val intent = Intent(BaseApplication.getContext(), SportService::class.java)
            // BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set only when
            // the system accepts the bind request.
            if (BaseApplication.getContext().bindService(
                intent,
                connection, Context.BIND_AUTO_CREATE
            )) {
                mIsBound = true
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "bind error: " + e.message)
        }
    }

    fun registerSportListener(sportListener: ISportListener) {
        // Duplicate registrations are ignored, so each listener receives an event once.
        if (!sportListenerList.contains(sportListener)) {
            sportListenerList.add(sportListener)
        }
    }

    fun unregisterSportListener(sportListener: ISportListener) {
        if (sportListenerList.contains(sportListener)) {
            sportListenerList.remove(sportListener)
        }
    }

    fun registerSportStatusListener(sportStatusListener: ISportStatusListener) {
        if (!sportStatusListenerList.contains(sportStatusListener)) {
            sportStatusListenerList.add(sportStatusListener)
        }
    }

    fun unregisterSportStatusListener(sportStatusListener: ISportStatusListener) {
        if (sportStatusListenerList.contains(sportStatusListener)) {
            sportStatusListenerList.remove(sportStatusListener)
        }
    }

    /**
     * 解绑服务
     */
    fun unBindSportService() {
        LogUtils.i(TAG, "unBindSportService")
        // When not bound, nothing is unbound or stopped.
        if (!mIsBound) {
            return
        }

        // The service is stopped after unbinding. The binder is cleared last, so isSportRunning
        // then reports false and getCacheSportData returns null.
        BaseApplication.getContext().unbindService(connection)
        mIsBound = false
        BaseApplication.getContext().stopService(Intent(BaseApplication.getContext(), SportService::class.java))

        mBinder = null
    }

    fun getServiceBinder(): ISportInterface? {
        return mBinder
    }

    val sportData: SportData?
        get() = CacheManager.getData("CACHE_SPORT_DATA", SportData::class.java)

    val isSportRunning: Boolean
        get() {
            return try {
                // False both when no binder is connected and when the remote call throws
                // RemoteException.
                mBinder?.isRunning ?: false
            } catch (e: RemoteException) {
                false
            }
        }

    fun getCacheSportData(): SportCacheData? {
        // Null when no binder is connected.
        return mBinder?.sportCacheData
    }

}
