package lenovo.thinkplus.common.network.entity.book

/**
 * 电子书；fileSize 为 KB，fileUrl 为书的文件地址
 */
class EBookEntity(val id: Long, val cover: String?, val name: String?, val author: String?, val fileSize: Long, val summary: String?, val fileUrl: String?)
