package lenovo.thinkplus.module.ai.port

import okhttp3.sse.EventSource

/**
 * 对话流式补全（DeviceChannel.getTTTUrl）；由 AiPortFactory 建立，持有 SSE 工厂
 */
class T2TPort(private val factory: EventSource.Factory)
