package lenovo.thinkplus.commonui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages made of the fragments added, in order.
 */
class ViewPager2Adapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    val fragments = mutableListOf<Fragment>()

    /** Adds a page; returns this adapter so pages can be chained. */
    fun addFragment(fragment: Fragment) = apply { fragments.add(fragment) }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
