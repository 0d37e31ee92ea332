package lenovo.thinkplus.watch.health.view.app.setting

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.ServiceManager

class TestViewModel :  BaseViewModel() {

    fun start(file: File) {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when this ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A non-String result throws ClassCastException here, which the catch below
                // reports as "start fail" with the exception.
                val start = ServiceManager.getTtsService().lfaStart(file, "cn") as String
                LogUtils.e(TAG, "start result: $start")
            } catch (e: Exception) {
                LogUtils.e(TAG, "start fail: $e")
            }
        }
    }
}
