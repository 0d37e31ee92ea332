package lenovo.thinkplus.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Device page service (ARouter /devicePage/api).
 */
interface DevicePageService : IProvider
