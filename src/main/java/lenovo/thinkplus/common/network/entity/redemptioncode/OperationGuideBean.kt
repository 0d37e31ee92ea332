/*
 * Read-only pair of a nullable name and an Int type.
 */
package lenovo.thinkplus.common.network.entity.redemptioncode

class OperationGuideBean(val name: String?, val type: Int)
