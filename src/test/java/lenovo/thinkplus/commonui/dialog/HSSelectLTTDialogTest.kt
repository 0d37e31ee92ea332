/*
 * Shows the language picker with one enabled and one disabled language, then clicks both rows. A
 * click on the disabled row does nothing. A click on the enabled row passes that language to the
 * lambda and closes the dialog.
 */
package lenovo.thinkplus.commonui.dialog

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.commonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class HSSelectLTTDialogTest {

    @Test
    fun tappingAnEnabledLanguageHandsItBackAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val english = AiLanguage(languageId = 1, languageEnName = "English")
        // isEnable = false is what must make this row ignore clicks.
        val chinese = AiLanguage(languageId = 2, languageEnName = "Chinese").apply { isEnable = false }
        val picked = mutableListOf<AiLanguage>()
        val dialog = HSSelectLTTDialog(activity, listOf(english, chinese), true) { picked += it }
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_language)
        // The RecyclerView creates its children only after it is measured and laid out. Idling the
        // main looper then runs posted work, so row 0 (English) and row 1 (Chinese) exist as
        // children.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        shadowOf(Looper.getMainLooper()).idle()

        // Row 1 is the disabled language: nothing is picked and the dialog stays open.
        list.getChildAt(1).performClick()
        assertTrue(picked.isEmpty() && dialog.isShowing)

        list.getChildAt(0).performClick()
        assertEquals(listOf(english), picked)
        assertFalse(dialog.isShowing)
    }
}
