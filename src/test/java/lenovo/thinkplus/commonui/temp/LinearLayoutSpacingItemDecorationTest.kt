/*
 * Measures the insets that LinearLayoutSpacingItemDecoration adds around each item in vertical and
 * horizontal lists. A helper lays out a real list and returns the inset on each side of every
 * child. The tests then check those insets against rowSpacing 20 and lineSpacing 9.
 */
package lenovo.thinkplus.commonui.temp

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinearLayoutSpacingItemDecorationTest {

    /**
     * Builds a 400x800 list of count items with a minimum height of 10 px, with the decoration set
     * to rowSpacing 20 and lineSpacing 9. It measures and lays the list out exactly, then returns
     * one Rect per visible child.
     */
    private fun offsets(type: Int, count: Int): List<Rect> {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(LinearLayoutSpacingItemDecoration(count, type, rowSpacing = 20, lineSpacing = 9))
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = count
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        return (0 until list.childCount).map { i ->
            Rect().also { list.getDecoratedBoundsWithMargins(list.getChildAt(i), it) }
                .let { b -> val c = list.getChildAt(i); Rect(c.left - b.left, c.top - b.top, b.right - c.right, b.bottom - c.bottom) }
        }
    }

    @Test
    fun verticalListDoublesTheOuterEdgesOnly() {
        val rects = offsets(LinearLayoutSpacingItemDecoration.VERTICAL_TYPE, 3)
        assertEquals(3, rects.size)
        // Vertical list: each side gets 10, half of rowSpacing 20. Top and bottom get 4, which is
        // 9 halved with the remainder dropped. Only the outer edges are doubled, to 8: the top of
        // the first item and the bottom of the last.
        assertEquals(Rect(10, 8, 10, 4), rects[0])
        assertEquals(Rect(10, 4, 10, 4), rects[1])
        assertEquals(Rect(10, 4, 10, 8), rects[2])
    }

    @Test
    fun horizontalListDoublesTheFirstLeftAndLastRight() {
        val rects = offsets(LinearLayoutSpacingItemDecoration.HORIZONTAL_TYPE, 2)
        // Horizontal list: the between-item gap is 10 and is doubled to 20 on the first item's
        // left and the last item's right. Top and bottom stay at 4 for every item.
        assertEquals(Rect(20, 4, 10, 4), rects[0])
        assertEquals(Rect(10, 4, 20, 4), rects[1])
    }
}
