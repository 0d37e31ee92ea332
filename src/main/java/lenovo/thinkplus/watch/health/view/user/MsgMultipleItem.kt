/*
 * Pairs a message entity with a view type so that a multi-type adapter can choose between a text
 * layout and an image layout.
 */
package lenovo.thinkplus.watch.health.view.user

import com.chad.library.adapter.base.entity.MultiItemEntity
import lenovo.thinkplus.common.network.entity.opts.MessageEntity

/**
 * 消息中心多类型引用实体类(支持图片,文本)
 */
data class MsgMultipleItem(override val itemType : Int,
                      val entity: MessageEntity) : MultiItemEntity{

    companion object {
        //文本类型
        const val NORMAL_TEXT_VIEW = 1
        //带图片类型
        const val NORMAL_IMG_VIEW = 2
    }
}
