package lenovo.thinkplus.feature.sport.trail

/**
 * Listener a map fragment is given when it replays a trail (SportMapFragment.startDynamicAnim).
 * No map replays a trail yet, so nothing is reported through it.
 */
interface DynamicCallback
