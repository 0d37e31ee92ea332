package lenovo.thinkplus.commponent.module.device.translate

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 翻译服务（ARouter /translate/api）
 */
interface TranslateModuleService : IProvider
