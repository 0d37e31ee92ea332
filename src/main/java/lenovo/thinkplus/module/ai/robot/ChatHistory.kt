/*
 * Groups chat entries under an id, a title and a timestamp, all mutable.
 */
package lenovo.thinkplus.module.ai.robot

class ChatHistory(
    var id:Long=0,
    var title: String="",
    var timeStamp:Long=0,
    var data : MutableList<ChatEntity> = mutableListOf()
)
