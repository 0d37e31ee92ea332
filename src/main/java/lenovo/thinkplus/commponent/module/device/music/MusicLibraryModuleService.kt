package lenovo.thinkplus.commponent.module.device.music

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 音乐库服务（ARouter /music/library/api）
 */
interface MusicLibraryModuleService : IProvider {
    /**
     * 停止音乐库播放
     */
    fun clearPlay()
}
