/*
 * Holds one feedback category: a fixed display name, plus a mutable tip and problem type number.
 */
package lenovo.thinkplus.watch.health.view.user.bean

data class FeedBackTypeModel(
    val typeName: String,
    var tip: String?,
    var problemTypeNum: Int
)
