package lenovo.thinkplus.common.network.entity.ai

/**
 * AI 生成音乐任务；status: streaming / queued / complete / error
 */
class AICreateMusicBean(val id: String, val status: String?)
