package lenovo.thinkplus.feature.health

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.databinding.ActivityHealthRecordBinding
import lenovo.thinkplus.feature.health.databinding.ItemHealthRecordBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A measurement's history: the user's records of dataType from the local store, newest first, one
 * row each (value as formatValue words it, time "yyyy-MM-dd HH:mm"). An "add" menu opens addPage
 * when a subclass gives one; the list reloads on every resume. A subclass's footer page shows
 * below the list.
 */
abstract class HealthRecordActivity : BaseActivity<NoViewModel, ActivityHealthRecordBinding>() {
    abstract val dataType: Int
    abstract val titleRes: Int
    open val addPage: Class<*>? = null
    open fun footer(): Fragment? = null

    private val adapter = object : BaseAdapter<HealthData, ItemHealthRecordBinding>({ inflater, parent, attach ->
        ItemHealthRecordBinding.inflate(inflater, parent, attach)
    }) {
        override fun convert(holder: BaseViewHolder<ItemHealthRecordBinding>, item: HealthData) {
            holder.binding.tvValue.text = formatValue(item)
            holder.binding.tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.time * 1000))
        }
    }

    /** The row text of one record; a single-value record by default. */
    open fun formatValue(data: HealthData): String = data.getValue("value").toString()

    override fun initViews() {
        mBinding.titleBar.setTitle(getString(titleRes))
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() = finish()
            override fun onClickMenu() {
                addPage?.let { startActivity(Intent(this@HealthRecordActivity, it)) }
            }
        })
        if (addPage != null) {
            mBinding.titleBar.setMenuText(getString(R.string.health_add))
            mBinding.titleBar.isShowMenu(true)
        }
        mBinding.recyclerView.adapter = adapter
        footer()?.let {
            mBinding.footer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().replace(R.id.footer, it).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        HiDataManager.queryData(HealthConfig.Builder(dataType).setIsDesc(true).build(), object : BaseCallback<List<HealthData>> {
            override fun callback(code: Int, data: List<HealthData>?) {
                adapter.setList(data)
                mBinding.tvEmpty.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
