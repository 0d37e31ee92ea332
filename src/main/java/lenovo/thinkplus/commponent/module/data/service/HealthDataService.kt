package lenovo.thinkplus.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * health 数据服务（ARouter /data/health/api）
 */
interface HealthDataService : IProvider
