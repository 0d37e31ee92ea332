/*
 * Shows the connected device's alarm clocks, lets the user add, edit, delete and toggle them, and
 * keeps local storage and the device in step. The list is parsed from the clock JSON in the
 * settings record for the connecting MAC; add and edit go through ClockDetailActivity, whose
 * result is applied to the adapter before the empty view is refreshed and the whole list saved.
 * saveData writes the JSON locally and pushes the list to the device on a background coroutine,
 * serialized by a mutex and a version counter. A device listener closes the screen on disconnect
 * and reloads the list, debounced, on a settings change.
 */
package lenovo.thinkplus.feature.device.setting.clock

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.common.utils.RxTimerUtil
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.ClockAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityClockBinding

class ClockActivity : BaseActivity<BaseViewModel, ActivityClockBinding>() {
    private var deviceSettingModel: DeviceSettingModel? = null

    private val adapter: ClockAdapter = ClockAdapter()

    /**
     * Adds item to list unless an entry already matches, returning true only when it was added.
     * The predicate is applied to each entry and to item; since the caller's predicate compares
     * against item itself, it yields true for item, so any entry that also yields true counts as a
     * duplicate and a toast is shown instead. For example, an existing 07:30 alarm with the same
     * remind flags blocks a new 07:30 one, while 07:31 is added and the adapter refreshed.
     */
    private fun isSame(
        item: ClockModel,
        list: MutableList<ClockModel>,             // 需要判重的列表
        getComparableProperty: (ClockModel) -> Boolean, // 用于判重的属性获取函数
    ): Boolean {
        return list.any { getComparableProperty(it) == getComparableProperty(item) }.let {
            if (it) ToastUtils.showToast(getString(R.string.clock_repert_add)) else list.add(item)
                .also { adapter.notifyDataSetChanged() }
            !it
        }
    }


    /**
     * Position -1 means a new alarm; any other position with a clockModel extra replaces that row,
     * and one without it deletes the row. Each case then refreshes the empty view and saves the
     * full list, while a cancelled result changes nothing.
     */
    @Suppress("DEPRECATION")
    private val detailActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val position = data.getIntExtra("position", 0)
                if (position == -1) {
                    val clockModel = data.getSerializableExtra("clockModel") as ClockModel
                    isSame(clockModel, adapter.data) {
                        // Two alarms count as the same only when hour, minute and remind flags all
                        // match; the on/off state and other fields are not compared.
                        clockModel.hour == it.hour && clockModel.min == it.min && clockModel.getRemindFlags() == it.getRemindFlags()
                    }
                } else {
                    if (data.hasExtra("clockModel")) {
                        val clockModel = data.getSerializableExtra("clockModel") as ClockModel
                        adapter.setData(position, clockModel)
                    } else {
                        adapter.removeAt(position)
                    }
                }
                updateEmptyView()
                saveData()
            }
        }
    /**
     * Debounces settings-change events from the device.
     */
    private val rxTimerUtil = RxTimerUtil()
    private val saveLock = Mutex()
    /**
     * saveVersion is bumped on the main thread for each save request; savedVersion, guarded by
     * saveLock, holds the newest version already written, so an older request that gets the lock
     * late is dropped.
     */
    private var saveVersion = 0
    private var savedVersion = 0

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE) {
                if (code != DeviceState.STATE_CONNECTED) finish()
            } else {
                // Each event restarts the 200 ms timer, so three changes within that window lead
                // to a single refreshData after the last one.
                rxTimerUtil.cancel()
                rxTimerUtil.timer(200L) {
                    LogUtils.i(TAG, "refreshData")
                    refreshData()
                }
            }
        }
    }

    override fun initViews() {
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_DEVICE_ALARM)
        val macAddress = ServiceManager.getDeviceService().getConnectingMac()
        val deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(macAddress)
        if (deviceInfoModel == null) {
            ToastUtils.showToast(getString(R.string.tip18))
            finish()
        }

        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                detailActivityLauncher.launch(
                    Intent(context, ClockDetailActivity::class.java)
                        .putExtra("position", -1)
                )
            }
        })


        adapter.setCallBack(object : ClockAdapter.OnClockAdapterCallBack {
            override fun onClickItem(position: Int, clockModel: ClockModel?) {
                detailActivityLauncher.launch(
                    Intent(context, ClockDetailActivity::class.java)
                        .putExtra("position", position)
                        .putExtra("clockModel", clockModel as Serializable?)
                )
            }

            override fun onChangeSwitch(clockModel: ClockModel?) {
                // The adapter's own model is flipped in place, so the copy saveData takes of
                // adapter.data already carries the new state.
                clockModel!!.isOpen = !clockModel.isOpen
                saveData()
            }
        })
        mBinding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        // Loads from storage first, then subscribes to state and setting-change events; onDestroy
        // unregisters the same callback.
        refreshData()
        ServiceManager.getDeviceService()
            .registerListener(
                callback, EventType.TYPE_DEVICE_STATE,
                EventType.TYPE_SICHE_SETTING_CHANGE
            )
    }

    private fun refreshData() {
        val macAddress = ServiceManager.getDeviceService().getConnectingMac()
        deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(macAddress)
        val listType: Type = object : TypeToken<MutableList<ClockModel?>?>() {}.type
        val data: MutableList<ClockModel> = Gson().fromJson(
            deviceSettingModel?.clockJson,
            listType
        )
        LogUtils.i(TAG, "--> " + deviceSettingModel?.clockJson)
        adapter.setList(data)
        updateEmptyView()
    }

    private fun saveData() {
        // The list is captured on the main thread; the local JSON is written before the list is
        // sent to the device, off the main thread.
        val model = deviceSettingModel!!
        // A copy is taken so later edits to the adapter on the main thread can't change what this
        // request writes or sends.
        val clocks = adapter.data.toMutableList()
        val json = Gson().toJson(clocks)
        val version = ++saveVersion
        GlobalScope.launch(Dispatchers.IO) {
            saveLock.withLock {
                // Example: requests 1 and 2 are queued; if 2 takes the lock first it sets
                // savedVersion to 2, and 1 then finds 1 < 2 and returns without writing.
                if (version < savedVersion) return@withLock
                savedVersion = version
                model.clockJson = json
                DeviceSettingDao.save(model)
                GetDeviceDataBiz.setClock(clocks)
            }
        }
    }


    private fun updateEmptyView() {
        if (adapter.data.isEmpty()) {
            mBinding.ivEmptyData.visibility = View.VISIBLE
            mBinding.llData.visibility = View.GONE
        } else {
            mBinding.ivEmptyData.visibility = View.GONE
            mBinding.llData.visibility = View.VISIBLE
        }
        // The add action is hidden once 8 alarms exist, so the menu can't grow the list past 8.
        mBinding.mTopBar.isShowMenu(adapter.data.size < 8)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_DEVICE_ALARM)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
        // Cancelling the timer keeps a pending debounced reload from running after the screen is
        // destroyed.
        rxTimerUtil.cancel()
    }


}
