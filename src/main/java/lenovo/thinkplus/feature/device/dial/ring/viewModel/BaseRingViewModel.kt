/*
 * Keeps the local ring list as one JSON string in CacheManager under KEY_LOCAL_RING.
 * loadLocalRingFile parses it into a new mutable list, and saveLocalRingFile overwrites the whole
 * stored list with the one given.
 */
package lenovo.thinkplus.feature.device.dial.ring.viewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.feature.device.dial.ring.bean.LocalRingBean

/**
 * 本地铃声列表，以 JSON 存于 CacheManager
 */
open class BaseRingViewModel : BaseViewModel() {

    fun loadLocalRingFile(): MutableList<LocalRingBean> {
        val json = CacheManager.getString(KEY_LOCAL_RING)
        if (json.isEmpty()) return mutableListOf()
        // Gson returns null for a JSON null, so that case also falls back to an empty list.
        return Gson().fromJson(json, object : TypeToken<MutableList<LocalRingBean>>() {}.type) ?: mutableListOf()
    }

    fun saveLocalRingFile(list: MutableList<LocalRingBean>) {
        CacheManager.saveString(KEY_LOCAL_RING, Gson().toJson(list))
    }

    companion object {
        const val KEY_LOCAL_RING = "local_ring_list"
    }
}
