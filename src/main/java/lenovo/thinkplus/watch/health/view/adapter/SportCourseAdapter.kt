/*
 * Shows sport course sections as cards: BaseAdapter inflates each row through the binding, and
 * convert loads the section's recommend image and writes its name.
 */
package lenovo.thinkplus.watch.health.view.adapter

import lenovo.thinkplus.common.network.entity.course.CourseMainSection
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.AdapterSportCourseItemBinding

/**
 * 运动课程
 */
class SportCourseAdapter: BaseAdapter<CourseMainSection, AdapterSportCourseItemBinding>(AdapterSportCourseItemBinding::inflate) {

    override fun convert(holder: BaseViewHolder<AdapterSportCourseItemBinding>, item: CourseMainSection) {
        // The same course placeholder drawable is given for both extra arguments of
        // ImageUtil.load.
        ImageUtil.load(holder.binding.ivBg, item.recommendImg, R.drawable.ic_course_default_placeholder, R.drawable.ic_course_default_placeholder)
        holder.binding.tvName.text = item.name
    }


}
