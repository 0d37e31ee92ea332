package lenovo.thinkplus.feature.sport.bean

/**
 * The user's custom trail look, kept as JSON by CustomTrailManager: customType is the chosen
 * style (SportMapFragment.customType), -1 for none.
 */
class CustomTrailEntity(var customType: Int = -1)
