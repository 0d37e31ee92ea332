package lenovo.thinkplus.feature.health

import android.view.View
import android.widget.EditText
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.databinding.ActivityHealthFormBinding

/**
 * A page of up to four entry fields, one per hint of hintRes (prefilled from initialValues), and
 * a save button that hands the entered texts to save.
 */
abstract class HealthFormActivity<VM : BaseViewModel> : BaseActivity<VM, ActivityHealthFormBinding>() {
    abstract val titleRes: Int
    abstract val hintRes: List<Int>
    open fun initialValues(): List<String> = emptyList()

    /** Called with the texts of the shown fields, in order. */
    abstract fun save(values: List<String>)

    private val fields: List<EditText>
        get() = listOf(mBinding.etValue1, mBinding.etValue2, mBinding.etValue3, mBinding.etValue4).take(hintRes.size)

    override fun initViews() {
        mBinding.titleBar.setTitle(getString(titleRes))
        mBinding.titleBar.setCallBack { finish() }
        val initial = initialValues()
        fields.forEachIndexed { i, field ->
            field.visibility = View.VISIBLE
            field.hint = getString(hintRes[i])
            initial.getOrNull(i)?.let { field.setText(it) }
        }
        mBinding.btnSave.setOnClickListener { save(fields.map { it.text.toString().trim() }) }
    }

    /** Stores a measurement entered by hand, as taken now on the current device. */
    protected fun saveRecord(type: Int, valueJson: String) {
        val mac = ServiceManager.getDeviceService().currentDeviceMac ?: ""
        HiDataManager.saveData(HealthData(type, System.currentTimeMillis() / 1000, mac, valueJson))
    }
}
