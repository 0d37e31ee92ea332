package lenovo.thinkplus.module.ai.port

import okhttp3.sse.EventSource

/**
 * 流式语音合成（DeviceChannel.getTTSStreamUrl）；由 AiPortFactory 建立，持有 SSE 工厂
 */
class TTSStreamPort(private val factory: EventSource.Factory)
