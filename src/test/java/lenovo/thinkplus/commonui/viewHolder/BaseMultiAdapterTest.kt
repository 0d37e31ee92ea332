/*
 * Checks that BaseMultiAdapter picks a view binding by item type. Only type 1 has a registered
 * ItemHomeTopMenuBinding inflater. The list holds one row of type 1 and one of type 7, and both
 * must become children. The type 1 row must show its text through the binding.
 */
package lenovo.thinkplus.commonui.viewHolder

import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import lenovo.thinkplus.commonui.databinding.ItemHomeTopMenuBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseMultiAdapterTest {

    /**
     * Minimal entity: itemType selects the binding and text is what convert puts on screen.
     */
    class Row(override val itemType: Int, val text: String) : MultiItemEntity

    @Test
    fun eachTypeGetsItsBindingAndAnUnregisteredTypeAnEmptyRow() {
        // Type 7 has no registered binding, yet the adapter must still create a row for it.
        val adapter = object : BaseMultiAdapter<Row>(mutableListOf(Row(1, "a"), Row(7, "b"))) {
            init {
                addViewBinding(1, ItemHomeTopMenuBinding::inflate)
            }

            override fun convert(holder: BaseViewHolder<ViewBinding>, item: Row) {
                (holder.binding as? ItemHomeTopMenuBinding)?.tvMenu?.text = item.text
            }
        }
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // The list is given a parent before it is measured and laid out.
        FrameLayout(context).addView(list)
        list.measure(0, 0)
        list.layout(0, 0, 500, 1000)
        // After layout, idling the main looper runs posted work so both children are in place
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list.childCount)
        val first = list.getChildViewHolder(list.getChildAt(0)) as BaseViewHolder<*>
        assertEquals("a", (first.binding as ItemHomeTopMenuBinding).tvMenu.text.toString())
    }
}
