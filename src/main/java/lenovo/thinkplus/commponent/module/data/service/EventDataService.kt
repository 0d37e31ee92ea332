package lenovo.thinkplus.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * event 数据服务（ARouter /data/event/api）
 */
interface EventDataService : IProvider
