/*
 * Parses the installed-app strings the watch reports into a package name and an integer version
 * that can be compared.
 */
package lenovo.thinkplus.feature.device.appmarket

import lenovo.thinkplus.common.utils.NumberUtils

object AppMarketUtils {

    /**
     * 手表上报的 "包名|版本号" → (包名, 版本号)；无版本号为 0
     */
    fun analyzerPkg(pkg: String): Pair<String, Int> {
        val parts = pkg.split("|")
        // "com.a|1.2" gives ("com.a", 102); "com.a" with no '|' gives ("com.a", 0).
        return Pair(parts[0], if (parts.size > 1) analyzerVersion(parts[1]) else 0)
    }

    /**
     * 版本号转数字以便比较："1.2.3" → 10203（每段两位）
     */
    fun analyzerVersion(version: String?): Int {
        var code = 0
        version?.split(".")?.forEach {
            // Non-numeric segments count as 0, and a null version yields 0.
            code = code * 100 + NumberUtils.parseInt(it.trim(), 0)
        }
        return code
    }
}
