package lenovo.thinkplus.feature.health.bean

/** A source of step counts: stepType 1 the phone, otherwise a watch; stepName its name. */
class StepSourceBean(val stepType: Int, val stepName: String?)
