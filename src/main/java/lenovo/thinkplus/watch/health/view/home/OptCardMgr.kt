/*
 * Records when each operation card was hidden as a JSON list under a single cache key. Cards
 * hidden within the last day are filtered out of later lists.
 */
package lenovo.thinkplus.watch.health.view.home

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.network.entity.opts.HomeOptCardModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.DateUtil

object OptCardMgr {

    private const val OPT_CARD_HIDE_KEY = "OPT_CARD_HIDE_KEY"

    // Drops cards that were hidden less than a day ago
    fun filterOptCardByHide(list:List<HomeOptCardModel>):List<HomeOptCardModel>{
        val hides = getOptCardHideList()
        val newList = ArrayList<HomeOptCardModel>()
        for (optCardModel in list) {
            val hide = hides.find { it.id == optCardModel.id }
            // A card is kept if it has no hide record or the current time is past hideTime plus
            // one day; e.g. a card hidden at time T stays out until just after T plus one day.
            if (hide==null||System.currentTimeMillis()>DateUtil.addDay(hide.hideTime,1)){
                newList.add(optCardModel)
            }
        }
        return newList
    }

    fun saveHideOptCard(optCardId: Int) {
        val list = getOptCardHideList().toMutableList()
        var model = list.find { it.id == optCardId }
        // Reusing an existing record keeps one entry per id; hiding the same card again only
        // resets its time.
        if (model==null){
            model = OptCardHide(optCardId)
            list.add(model)
        }
        model.hideTime = System.currentTimeMillis()
        val json = Gson().toJson(list)
        CacheManager.saveString(OPT_CARD_HIDE_KEY, json)
    }

    private fun getOptCardHideList():List<OptCardHide>{
        val json = CacheManager.getString(OPT_CARD_HIDE_KEY)
        // An empty or missing stored value is read as no hidden cards.
        return if (TextUtils.isEmpty(json)){
            emptyList()
        }else{
            Gson().fromJson(json,object :TypeToken<List<OptCardHide>>(){}.type)
        }
    }

    /**
     * Only id is in the constructor, so equals and hashCode ignore hideTime; Gson still fills
     * hideTime when reading.
     */
    private data class OptCardHide(val id:Int){
        var hideTime = 0L
    }

}
