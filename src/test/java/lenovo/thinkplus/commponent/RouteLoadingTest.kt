package lenovo.thinkplus.commponent

import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteLoadingTest {

    /**
     * The route tables in the build are registered in ARouter at init (no dex scan on a JVM), so a
     * path lookup, as ServiceManager makes, reaches a provider through its group table.
     */
    @Test
    fun pathLookupReachesTheProviderRegisteredInTheTables() {
        ARouter.init(RuntimeEnvironment.getApplication())

        val provider = ARouter.getInstance().build("/arouter/service/interceptor").navigation()
        assertTrue(provider is InterceptorService)
    }
}
