package lenovo.thinkplus.feature.health.bloodPressure

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.module.data.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BloodPressureActivityTest {

    @Test
    fun aReadingAddedByHandIsListed() {
        ARouter.init(RuntimeEnvironment.getApplication())
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        val add = Robolectric.buildActivity(BloodPressureAddActivity::class.java).setup().get()
        add.mBinding.etValue1.setText("121")
        add.mBinding.etValue2.setText("79")
        add.mBinding.btnSave.performClick()

        val list = Robolectric.buildActivity(BloodPressureActivity::class.java).setup().get()
        val rv = list.mBinding.recyclerView
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        assertEquals(View.GONE, list.mBinding.tvEmpty.visibility)
        assertEquals("121/79 mmHg", rv.getChildAt(0).findViewById<TextView>(lenovo.thinkplus.feature.health.R.id.tvValue).text.toString())
    }
}
