/*
 * Checks BaseActivity's lifecycle contract. A subclass records each hook as it runs, and after
 * setup the order must be initData, the Bundle form of initViews, the no-argument initViews,
 * addObserve, then loadData. The test also checks that the binding's root is the content view's
 * first child, that a view model exists, and that the tag is the simple class name.
 */
package lenovo.thinkplus.common.base

import android.os.Bundle
import lenovo.thinkplus.watch.health.databinding.ActivityDeeplinkBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseActivityTest {

    class HookViewModel : BaseViewModel()

    class HookActivity : BaseActivity<HookViewModel, ActivityDeeplinkBinding>() {
        val hooks = mutableListOf<String>()
        /**
         * Records whether the binding already exists when initData runs, which proves the binding
         * is created before the first hook.
         */
        override fun initData() { hooks += "initData:" + (getMBinding() != null) }
        override fun initViews(savedInstanceState: Bundle?) {
            hooks += "initViews(Bundle)"
            // Calling super is what reaches the no-argument initViews, and the expected order
            // proves the base version delegates to it.
            super.initViews(savedInstanceState)
        }
        override fun initViews() { hooks += "initViews" }
        /**
         * Records whether the view model already exists by the time observers are added.
         */
        override fun addObserve() { hooks += "addObserve:" + (getMViewModel() != null) }
        override fun loadData() { hooks += "loadData" }
    }

    @Test
    fun hooksRunInOrderWithBindingAndViewModel() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        assertEquals(
            listOf("initData:true", "initViews(Bundle)", "initViews", "addObserve:true", "loadData"),
            activity.hooks
        )
        assertSame(activity.mBinding.root, activity.findViewById<android.view.View>(android.R.id.content).let {
            (it as android.view.ViewGroup).getChildAt(0)
        })
        assertNotNull(activity.mViewModel)
        assertEquals("HookActivity", activity.getTAG())
    }
}
