package lenovo.thinkplus.feature.sport.trail

/**
 * Listener a map fragment is given when it replays a trail (SportMapFragment.startDynamicAnim).
 * The AMap fragment's replay reports nothing through it.
 */
interface DynamicCallback
