package lenovo.thinkplus.common.network.entity.baidu

/**
 * 缓存的 AI 音频（AiAudioCacheMgr 整体存取）
 */
class AudioModel
