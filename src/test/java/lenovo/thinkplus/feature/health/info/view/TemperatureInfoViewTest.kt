/*
 * Checks that `TemperatureInfoView` labels its temperature bands in Fahrenheit when the stored
 * user's `temperatureUnit` is 1, by reading the first and third band labels of its inflated
 * layout.
 */
package lenovo.thinkplus.feature.health.info.view

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TemperatureInfoViewTest {

    @Test
    fun theBandsFollowTheUsersTemperatureUnit() {
        // Only the temperature unit is set; the view reads it from the user saved here.
        UserDao.saveUser(UserModel().apply { temperatureUnit = 1 })
        val view = TemperatureInfoView(RuntimeEnvironment.getApplication())
        // The band labels are looked up inside the view's first child.
        val layout = view.getChildAt(0)
        val tv1 = layout.findViewById<android.widget.TextView>(lenovo.thinkplus.feature.health.R.id.tv1)
        val tv3 = layout.findViewById<android.widget.TextView>(lenovo.thinkplus.feature.health.R.id.tv3)
        // Both bounds are shown with one decimal place and the ℉ sign.
        assertEquals("Temperature < 95.0℉", tv1.text.toString())
        assertEquals("95.0℉ - 99.0℉", tv3.text.toString())
    }
}
