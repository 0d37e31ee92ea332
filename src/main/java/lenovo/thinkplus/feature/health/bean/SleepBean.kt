package lenovo.thinkplus.feature.health.bean

/** A sleep stage's total: sleepType 1 light, 2 deep, 3 REM, 4 awake, 17 nap; sleepDuration in minutes. */
class SleepBean(val sleepType: Int, val sleepDuration: Int)
