package lenovo.thinkplus.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * user 数据服务（ARouter /data/users/api）
 */
interface UserDataService : IProvider
