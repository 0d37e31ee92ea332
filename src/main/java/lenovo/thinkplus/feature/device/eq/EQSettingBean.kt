package lenovo.thinkplus.feature.device.eq

/**
 * A sound-effect (EQ) preset to pick; isCustom marks the user's own setting, check the picked one.
 */
class EQSettingBean(val title: String, val isCustom: Boolean = false, var check: Boolean = false)
