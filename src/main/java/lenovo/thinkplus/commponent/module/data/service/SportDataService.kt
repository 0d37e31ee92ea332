package lenovo.thinkplus.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * sport 数据服务（ARouter /data/sport/api）
 */
interface SportDataService : IProvider
