package lenovo.thinkplus.watch.health.view.device.home

/**
 * One row of the device features list; type is the feature id (e.g. 13 alarms, 10 contacts).
 */
class DeviceFeatureModel(val type: Int)
