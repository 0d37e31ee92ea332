/*
 * Reads incoming device frames and stores the AI album capacity when it arrives. A frame is used
 * only if its first value is 234, it has at least seven values, index 4 is 17 and index 5 is 7.
 * Index 6 is then the capacity, which is saved and posted through AigcAlbumDeviceHelper.
 */
package lenovo.thinkplus.feature.device.aiAlbum.order

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer
import lenovo.thinkplus.feature.device.aiAlbum.utils.AigcAlbumDeviceHelper

class AigcAlbumAnalyzer : BleOrderAnalyzer {
    private val TAG = "AigcAlbumAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        when (datas[0]) {
            234 -> {
                if (datas.size < 7) {
                    return
                }
                val type = datas[4]
                when (type) {
                    17 -> {
                        val realType = datas[5]
                        when (realType) {
                            7 -> {
                                val albumMaxSize = datas[6]
                                LogUtils.i(TAG, "albumMaxSize: $albumMaxSize")
                                AigcAlbumDeviceHelper.saveAiGcAlbumMaxSize(albumMaxSize)
                            }
                        }
                    }
                }
            }
        }
    }
}
