/*
 * Adds spacing around the items of a single-row or single-column RecyclerView. Each configured
 * spacing is halved, so two neighbouring items each add half and together make one full gap. The
 * item at position 0 and the item at position mSpanCount-1 get a doubled outer edge, so the list's
 * ends match the gaps between items. The type field picks which axis gets this treatment.
 */
package lenovo.thinkplus.commonui.temp

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LinearLayoutSpacingItemDecoration(private val mSpanCount: Int, val type: Int, rowSpacing: Int = 0, lineSpacing: Int = 0) : RecyclerView.ItemDecoration() {
    /**
     * Integer division drops the odd unit, so rowSpacing 7 gives 3 per side and a 6-pixel gap
     * between items.
     */
    private val mRowSpacing = rowSpacing/2
    private val mLineSpacing = lineSpacing/2

    companion object{
        const val  VERTICAL_TYPE = 1
        const val  HORIZONTAL_TYPE = 2
    }


    /**
     * A type other than VERTICAL_TYPE or HORIZONTAL_TYPE leaves outRect unchanged, so no spacing
     * is added.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        when (type) {
            VERTICAL_TYPE -> {
                //第一个顶部=两倍行边距，其他就是一倍。
                if (childAdapterPosition == 0){
                    // With lineSpacing 20, mLineSpacing is 10, so the first top is 20, the same as
                    // the 10+10 gap between items.
                    outRect.top = mLineSpacing *2
                }else{
                    outRect.top = mLineSpacing //默认顶部=一倍的行边距
                }
                //最后一个，底部=两倍行边距
                if (childAdapterPosition == mSpanCount-1){
                    // The item at position mSpanCount-1 counts as the last one and gets the
                    // doubled trailing edge.
                    outRect.bottom = mLineSpacing * 2
                }else{
                    outRect.bottom = mLineSpacing
                }
                //行左右边距， 均等
                outRect.left = mRowSpacing
                outRect.right = mRowSpacing
            }
            HORIZONTAL_TYPE -> {
                //第一个左边=两倍边距，其他就是一倍。
                if (childAdapterPosition == 0){
                    outRect.left = mRowSpacing *2
                }else{
                    outRect.left = mRowSpacing //默认左边=一倍的边距
                }
                //最后一个，右边=两倍边距
                if (childAdapterPosition == mSpanCount-1){
                    outRect.right = mRowSpacing * 2
                }else{
                    outRect.right = mRowSpacing
                }
                //列 上下边距， 均等
                outRect.top = mLineSpacing
                outRect.bottom = mLineSpacing
            }
        }

    }


}
