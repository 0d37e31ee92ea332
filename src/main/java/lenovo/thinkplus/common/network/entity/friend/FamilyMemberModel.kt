/*
 * Read-only holder of a member's avatar, nickname, user id and status.
 */
package lenovo.thinkplus.common.network.entity.friend

class FamilyMemberModel(val avatar: String?, val nickname: String?, val userId: String?, val status: Int)
