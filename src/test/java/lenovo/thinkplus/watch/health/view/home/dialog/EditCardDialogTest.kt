/*
 * Checks that hiding one card through the card-edit dialog rewrites the home-card list stored for
 * the last device. The test seeds four cards for a MAC saved as the last device and counts
 * listener callbacks. It then shows the dialog for card type 2, clicks its hide view and reads the
 * shown and hidden lists back.
 */
package lenovo.thinkplus.watch.health.view.home.dialog

import android.app.Activity
import android.widget.TextView
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.HomeCardManager
import lenovo.thinkplus.common.storage.model.HomeCardModel
import lenovo.thinkplus.watch.health.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditCardDialogTest {

    @Test
    fun hidingACardMovesItToTheEndOfTheHiddenCards() {
        val mac = "AA:BB:CC:DD:EE:01"
        DeviceDao.saveLastDeviceMac(mac)
        HomeCardManager.getInstance().forceSave(
            mac, listOf(HomeCardModel(0, 1), HomeCardModel(2, 2), HomeCardModel(1, 3), HomeCardModel(3, -1))
        )
        var changes = 0
        HomeCardManager.getInstance().registerListener { changes++ }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val dialog = EditCardDialog(2, activity)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvHide).performClick()

        val manager = HomeCardManager.getInstance()
        // Type 2 leaves the shown list and type 1 moves from position 3 to 2, so the shown
        // positions stay 1, 2 with no gap.
        assertEquals(listOf(0 to 1, 1 to 2), manager.getShowCards(mac).map { it.type to it.position })
        // Hidden cards take negative positions: type 3 keeps -1 and type 2 follows it with -2.
        assertEquals(listOf(3 to -1, 2 to -2), manager.getHideCards(mac).map { it.type to it.position })
        assertEquals(1, changes)
        manager.unregisterListener()
    }
}
