/*
 * Edits the watch's contact list, kept as JSON in the DeviceSettingModel for the connecting mac.
 * initViews loads that model and closes the page if there is none; otherwise it fills the adapter
 * from contactJson. Every later change (picked contacts, a delete, an SOS toggle or a drag) goes
 * through saveData, which rewrites the JSON, saves the model and sends the whole list to the
 * watch. Any device state other than connected closes the page.
 */
package lenovo.thinkplus.feature.device.setting

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.ContactAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityContactBinding

/**
 * 常用联系人：保存在手表的设置里并发给手表。菜单“添加”从手机通讯录选（ContactListActivity），
 * 行内可删除、设为 SOS 联系人（只有一个），长按拖动排序；每次改动都保存并整表发送。
 */
class ContactActivity : BaseActivity<BaseViewModel, ActivityContactBinding>() {

    private val adapter = ContactAdapter()
    /**
     * Set once in initViews. The !! uses in saveData hold because every path that leads to
     * saveData is set up only after this was found non-null.
     */
    private var deviceSettingModel: DeviceSettingModel? = null

    /**
     * Registered as a field so the launcher exists before the activity starts.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("contact")
            // A cancelled pick, or a result without the contact extra, leaves everything
            // unchanged.
            if (result.resultCode != RESULT_OK || json == null) return@registerForActivityResult
            // The picked contacts arrive as a JSON list in the contact extra.
            val picked: List<ContactModel> = Gson().fromJson(json, object : TypeToken<List<ContactModel>>() {}.type)
            // devices supporting feature 162 keep up to 10 contacts, others up to 8; a number
            // already in the list is not added twice
            val max = if (DeviceDao.isSupport(162)) 10 else 8
            val added = picked.filter { p -> adapter.data.none { it.phone == p.phone } }
            // For example, with max 8, 6 contacts shown and 4 new ones, the toast appears and
            // take(2) adds only the first two new contacts.
            if (adapter.data.size + added.size > max) {
                ToastUtils.showToast(String.format(Locale.getDefault(), getString(R.string.contact_add_sum), max))
            }
            added.take(max - adapter.data.size).forEach {
                it.check = false
                adapter.addData(it)
            }
            // Runs even when nothing new was added, so the unchanged list is still saved and sent.
            saveData()
        }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            // The event type is not checked because only TYPE_DEVICE_STATE is registered, so code
            // is always a device state.
            if (code != DeviceState.STATE_CONNECTED) finish()
        }
    }

    override fun initViews() {
        // Settings are looked up by the connecting mac and read only once, when the page is built.
        deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(ServiceManager.getDeviceService().getConnectingMac())
        if (deviceSettingModel == null) {
            ToastUtils.showToast(getString(R.string.tip18))
            finish()
            // Returns before any listener or list is set up, so saveData cannot run without a
            // model.
            return
        }
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                pickLauncher.launch(Intent(context, ContactListActivity::class.java))
            }
        })
        // Any child click other than iv_del is treated as the SOS toggle.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_del) {
                adapter.removeAt(position)
            } else {
                // Only one SOS contact: setting one clears the others.
                val sos = !adapter.data[position].sos
                adapter.data.forEach { it.sos = false }
                adapter.data[position].sos = sos
                // notifyDataSetChanged is used because more than one row can change.
                adapter.notifyDataSetChanged()
            }
            saveData()
        }
        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}

            // Saved once, when the drop ends rather than on each move, so one drag sends one list
            // to the watch.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                saveData()
            }
        })
        mBinding.rvContact.adapter = adapter
        // A contactJson that parses to null gives an empty list.
        adapter.setList(Gson().fromJson<MutableList<ContactModel>>(
            deviceSettingModel!!.contactJson, object : TypeToken<MutableList<ContactModel>>() {}.type
        ) ?: mutableListOf())
        updateEmptyView()
    }

    override fun loadData() {
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_DEVICE_STATE)
    }

    private fun saveData() {
        // The empty view is updated here so it follows deletions as well as additions.
        updateEmptyView()
        deviceSettingModel!!.contactJson = Gson().toJson(adapter.data)
        DeviceSettingDao.save(deviceSettingModel)
        // The full list is sent each time, so the order and SOS flags the watch receives match the
        // adapter's.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setContacts(adapter.data))
    }

    private fun updateEmptyView() {
        mBinding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
