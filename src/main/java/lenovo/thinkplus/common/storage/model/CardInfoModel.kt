package lenovo.thinkplus.common.storage.model

/** One NFC card in the watch's card bag. */
class CardInfoModel(var cardId: String = "", var name: String? = null)
