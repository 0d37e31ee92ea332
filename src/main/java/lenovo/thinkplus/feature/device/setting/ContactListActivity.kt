/*
 * Lets the user pick contacts from the address book and returns the picks to the caller. The view
 * model loads contacts through the content resolver, and the observer fills the adapter and resets
 * the title counter. Each row tap flips the model's check flag and records its position in posList
 * so a selection cap can be enforced. The title bar's menu action serializes the checked models to
 * JSON and returns them as the "contact" extra with RESULT_OK.
 */
package lenovo.thinkplus.feature.device.setting

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import java.util.Locale
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.ContactListAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityContactListBinding
import lenovo.thinkplus.feature.device.viewModel.ContactViewModel

class ContactListActivity : BaseActivity<ContactViewModel, ActivityContactListBinding>() {

    private val mAdapter by lazy { ContactListAdapter() }
    /**
     * Adapter positions of checked rows; only its size is used for the cap, while the title and
     * the returned result come from the models' check flags.
     */
    private var posList = mutableListOf<Int?>()

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                val intent = Intent()
                intent.putExtra("contact", Gson().toJson(getContactData()))
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        mViewModel.loadContact(contentResolver)
        mBinding.rvData.layoutManager = LinearLayoutManager(this)
        mBinding.rvData.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val model: ContactModel = mAdapter.data[position]
            // A tap on an already selected row always deselects it, with no cap check.
            if (posList.contains(position)) {
                posList.remove(position)
                model.check = !model.check
                mAdapter.notifyItemChanged(position)
            } else {
                // devices supporting feature 162 allow up to 10 selected contacts, others up to 8
                if (DeviceDao.isSupport(162)) {
                    // With 10 already selected, size + 1 = 11 exceeds the cap, so the toast is
                    // shown and the listener returns before the title and menu are updated.
                    if (posList.size + 1 > 10) {
                        val log: String =
                            String.format(Locale.getDefault(), getString(R.string.contact_add_sum), 10)
                        ToastUtils.showToast(log)
                        return@setOnItemClickListener
                    }
                    posList.add(position)
                    model.check = !model.check
                    mAdapter.notifyItemChanged(position)
                } else {
                    if (posList.size + 1 > 8) {
                        val log: String =
                            String.format(Locale.getDefault(), getString(R.string.contact_add_sum), 8)
                        ToastUtils.showToast(log)
                        return@setOnItemClickListener
                    }
                    posList.add(position)
                    model.check = !model.check
                    mAdapter.notifyItemChanged(position)
                }
            }
            // For example, 3 checked out of 40 loaded contacts gives a title ending in "(3/40)".
            mBinding.viewBar.setTitle(getString(R.string.contact_list) + " (" + getContactData().size + "/" + mAdapter.data.size + ")")
            // The menu text is cleared again when the last selection is removed.
            mBinding.viewBar.setMenuText(
                if (getContactData().isNotEmpty()) getString(R.string.dialog_queding)
                else ""
            )
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.contactListLiveData.observe(this) { list ->
            mBinding.viewBar.setTitle(
                getString(R.string.contact_list) + " (" + 0 + "/" + list.size + ")"
            )
            mAdapter.setList(list)
        }
    }

    private fun getContactData(): MutableList<ContactModel?> {
        val result = mAdapter.data
        // Returns a new empty list when the adapter has no data, otherwise a filtered copy, so
        // callers never change the adapter's list through it.
        if (CollectionUtils.isEmpty(result)) {
            return mutableListOf()
        }
        return result.filter { it.check }.toMutableList()
    }
}
