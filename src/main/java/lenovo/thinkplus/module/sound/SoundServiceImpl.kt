/*
 * Registers a SoundAnalyzer with the device service so incoming device orders reach it, then
 * initializes both translation helpers.
 */
package lenovo.thinkplus.module.sound

import android.content.Context
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.api.SoundService
import lenovo.thinkplus.module.ai.trans.AiOneTransHelper
import lenovo.thinkplus.module.ai.trans.JacketTransHelper

class SoundServiceImpl : SoundService {

    override fun init(context: Context?) {
        ServiceManager.getDeviceService().addAnalyzer(SoundAnalyzer())
        AiOneTransHelper.init()
        JacketTransHelper.init()
    }
}
