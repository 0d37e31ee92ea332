package lenovo.thinkplus.commponent.api

/** The recognition callback that callers import from here is module.tts.AsrCallback. */
typealias AsrCallback = lenovo.thinkplus.commponent.module.tts.AsrCallback
