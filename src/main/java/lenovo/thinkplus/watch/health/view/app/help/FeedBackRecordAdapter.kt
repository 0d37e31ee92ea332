/*
 * Shows each feedback record as one row of the item_feedback_record layout. Only the issue-number
 * text is filled in; the base adapter inflates each row and calls convert for every item it binds.
 */
package lenovo.thinkplus.watch.health.view.app.help

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.watch.health.R

/** 我的反馈：每条反馈显示其问题编号 */
class FeedBackRecordAdapter :
    BaseQuickAdapter<BasicResponse.FeedBackRecord, BaseViewHolder>(R.layout.item_feedback_record) {

    override fun convert(holder: BaseViewHolder, item: BasicResponse.FeedBackRecord) {
        holder.setText(R.id.tv_issue_no, item.issueNo)
    }
}
