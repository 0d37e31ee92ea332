package lenovo.thinkplus.feature.friend.temp

/**
 * 亲友页的小工具
 */
class BasicTool {

    /** A friend counts as online when the last position came within the past 10 minutes. */
    fun isFriendOnline(locationTimestamp: Long): Boolean =
        System.currentTimeMillis() - locationTimestamp in 0..10 * 60 * 1000L
}
