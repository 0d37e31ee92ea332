package lenovo.thinkplus.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Sound device service (ARouter /sound/api); its init registers the sound BLE analyzer.
 */
interface SoundService : IProvider
