package lenovo.thinkplus.module.ai.bean

import com.google.gson.Gson

// Field names are serialized by Gson as JSON keys
data class TxtStorage(val i: Int, val c: String) {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object{
        /**
         * Any parse failure returns "" instead of throwing, including a blank line, which Gson
         * parses to null.
         */
        fun analysis(line: String):String{
            return try {
                Gson().fromJson(line, TxtStorage::class.java).c
            }catch (e: Exception){
                ""
            }
        }
    }
}
