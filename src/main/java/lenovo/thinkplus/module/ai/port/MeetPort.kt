package lenovo.thinkplus.module.ai.port

/**
 * 会议转写；由 AiPortFactory 建立
 */
class MeetPort
