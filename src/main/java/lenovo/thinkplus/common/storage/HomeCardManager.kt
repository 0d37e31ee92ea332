package lenovo.thinkplus.common.storage

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import lenovo.thinkplus.common.storage.model.HomeCardModel

/**
 * The home cards of each device (by MAC): which are shown and in what order. A device with no
 * stored set uses the default one. One listener hears every change.
 */
class HomeCardManager private constructor() {

    fun interface ChangeListener {
        fun onChange()
    }

    private var listener: ChangeListener? = null

    fun registerListener(listener: ChangeListener) {
        this.listener = listener
    }

    fun unregisterListener() {
        listener = null
    }

    /** Shown cards in order (position 1, 2, …). */
    @Synchronized
    fun getShowCards(mac: String?): MutableList<HomeCardModel> =
        getCards(mac).filter { it.position > 0 }.sortedBy { it.position }.toMutableList()

    /** Hidden cards in order (position -1, -2, …). */
    @Synchronized
    fun getHideCards(mac: String?): MutableList<HomeCardModel> =
        getCards(mac).filter { it.position < 0 }.sortedByDescending { it.position }.toMutableList()

    /** Replaces the device's cards with [cards] and tells the listener. */
    @Synchronized
    fun forceSave(mac: String?, cards: List<HomeCardModel>) {
        CacheManager.saveString(key(mac), Gson().toJson(cards))
        listener?.onChange()
    }

    /**
     * On connecting a watch: its cards keep their order, cards of types it does not support are
     * dropped and supported types it has no card for are added hidden.
     */
    @Synchronized
    fun connectSave(mac: String?, supportTypes: List<Int>) {
        val cards = getCards(mac).filter { it.type in supportTypes }.toMutableList()
        var hidden = cards.minOfOrNull { it.position }?.coerceAtMost(0) ?: 0
        supportTypes.filter { type -> cards.none { it.type == type } }.forEach { cards.add(HomeCardModel(it, --hidden)) }
        forceSave(mac, cards)
    }

    /** Forgets the watch's cards (it was removed). */
    @Synchronized
    fun remove(mac: String?) {
        CacheManager.remove(key(mac))
    }

    private fun getCards(mac: String?): List<HomeCardModel> {
        val json = CacheManager.getString(key(mac))
        if (json.isEmpty()) return defaultCards()
        return Gson().fromJson(json, object : TypeToken<List<HomeCardModel>>() {}.type)
    }

    private fun key(mac: String?) = KEY + (mac ?: "")

    companion object {
        private const val KEY = "home_cards_"
        private val instance = HomeCardManager()

        @JvmStatic
        fun getInstance() = instance

        /**
         * The card types a watch with these feature ids has: the default cards, and temperature
         * for feature 30.
         */
        @JvmStatic
        fun convertSupportList(supportList: List<Int>?): List<Int> {
            val types = defaultCards().map { it.type }.toMutableList()
            if (supportList?.contains(30) == true) types.add(8)
            return types
        }

        /** Sport, sleep, heart rate, blood oxygen and breathing shown; weight hidden. */
        private fun defaultCards() = listOf(
            HomeCardModel(0, 1), HomeCardModel(1, 2), HomeCardModel(2, 3),
            HomeCardModel(5, 4), HomeCardModel(9, 5), HomeCardModel(3, -1)
        )
    }
}
