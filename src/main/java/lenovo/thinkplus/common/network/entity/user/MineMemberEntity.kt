/*
 * type is exposed only as jumpType; isNew has a default, so omitting it means passing type by
 * name.
 */
package lenovo.thinkplus.common.network.entity.user

/**
 * “我的”页特权项；type 即点击后的去向 jumpType
 */
class MineMemberEntity(val icon: Int, val title: String, val isNew: Boolean = false, type: Int) {
    val jumpType: Int = type
}
