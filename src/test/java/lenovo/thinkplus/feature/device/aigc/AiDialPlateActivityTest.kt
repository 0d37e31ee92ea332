package lenovo.thinkplus.feature.device.aigc

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiDialPlateActivityTest : LocalBackendTest() {

    /** Pictures drawn for the picked style are listed; the one picked is kept in the AI album */
    @Test
    fun pickedPictureGoesToAlbum() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        server.put("aiDials", listOf(
            mapOf("icon" to "/sdcard/a.png", "name" to "Moon", "style" to "Oil painting"),
            mapOf("icon" to "/sdcard/b.png", "name" to "Cat", "style" to "Cartoon")))

        val activity = Robolectric.buildActivity(AiDialPlateActivity::class.java).setup().get()
        val styles = activity.findViewById<RecyclerView>(R.id.rv_style)
        styles.measure(0, 0)
        styles.layout(0, 0, 1000, 1000)
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<EditText>(R.id.et_prompt).setText("a moon at night")
        activity.findViewById<View>(R.id.tv_create).performClick()
        val results = activity.findViewById<RecyclerView>(R.id.rv_result)
        await { results.adapter!!.itemCount.takeIf { it > 0 } }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 1000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(1, results.adapter!!.itemCount)
        assertEquals(AiDialHistoryBean("Oil painting", "/sdcard/a.png", "Moon"), AiGcAlbumActivity.getAlbum().single())
        assertEquals(AiGcAlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
