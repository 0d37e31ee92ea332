/*
 * Read-only medal list for one group, with an isExpand flag starting false.
 */
package lenovo.thinkplus.common.network.entity.user

/**
 * 一类勋章
 */
class MedalGroupModel(val typeTitle: String?, val medalInfoVoList: List<MedalItemModel>) {
    var isExpand: Boolean = false
}
