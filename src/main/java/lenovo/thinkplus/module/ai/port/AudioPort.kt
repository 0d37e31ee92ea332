package lenovo.thinkplus.module.ai.port

/**
 * 长音频转写（DeviceChannel.postAudioUrl / getAudioResult）；由 AiPortFactory 建立
 */
class AudioPort
