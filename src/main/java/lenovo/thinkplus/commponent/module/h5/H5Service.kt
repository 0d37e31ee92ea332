package lenovo.thinkplus.commponent.module.h5

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * H5 页面服务（ARouter /h5/api）
 */
interface H5Service : IProvider {
    /**
     * 按配置打开网页
     */
    fun open(context: Context, config: H5Config)
}
