package lenovo.thinkplus.common.event

/**
 * Where a navigation event leads when it is neither a tab switch nor an intent.
 */
enum class NavigationType {
    NONE,
    DEVICE_CONNECTED,
    CONNECT_DEVICE,
    GO_SPORT,
    GO_RUN,
    GO_KEEP,
    GO_COURSE_PLAN,
    GO_OUTDOOR_RUN_FROM_DEVICE,
    GO_INDOOR_RUN_FROM_DEVICE,
    GO_WALKING_FROM_DEVICE,
    GO_RIDE_FROM_DEVICE,
    LOOK_HEALTH_REPORT
}
