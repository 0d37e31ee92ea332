package lenovo.thinkplus.watch.health.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue

/** What a user sees of a laid-out screen: the texts shown inside a view, and rows big enough to tap with their caption. */
object Seen {

    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** [row] is shown, at least 40dp high and wide, and carries [caption] */
    fun assertRow(row: View, caption: String) {
        val min = 40 * row.resources.displayMetrics.density
        assertTrue("$caption row shown ${row.isShown}, ${row.width}x${row.height}", row.isShown && row.height >= min && row.width >= min)
        assertTrue("${texts(row)} lacks $caption", caption in texts(row))
    }
}
