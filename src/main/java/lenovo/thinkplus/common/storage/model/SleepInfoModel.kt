package lenovo.thinkplus.common.storage.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the sleep explanation list: itemType 0 a heading, 1 a paragraph. */
class SleepInfoModel(override val itemType: Int, val content: String) : MultiItemEntity
