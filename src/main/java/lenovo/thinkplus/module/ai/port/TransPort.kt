package lenovo.thinkplus.module.ai.port

/**
 * 一键翻译文件（DeviceChannel.getOneClickTransUrl）；由 AiPortFactory 建立
 */
class TransPort
