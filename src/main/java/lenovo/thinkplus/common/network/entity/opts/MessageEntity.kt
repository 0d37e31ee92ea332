package lenovo.thinkplus.common.network.entity.opts

/**
 * 消息中心消息；createTime 为秒
 */
class MessageEntity(val id: Int, val name: String?, val introduce: String?, val img: String?, val createTime: String, val jumpVo: OptsJumpModel)
