/*
 * Implements TranslateModuleService with an init hook that does nothing, so the service needs no
 * setup.
 */
package lenovo.thinkplus.feature.translate

import android.content.Context
import lenovo.thinkplus.commponent.module.device.translate.TranslateModuleService

/**
 * 翻译模块服务（ARouter /translate/api）
 */
class TranslateModuleServiceImpl : TranslateModuleService {
    override fun init(context: Context?) {}
}
