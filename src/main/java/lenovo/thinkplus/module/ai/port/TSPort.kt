package lenovo.thinkplus.module.ai.port

/**
 * 文本翻译（DeviceChannel.getTsUrl）；由 AiPortFactory 建立
 */
class TSPort
