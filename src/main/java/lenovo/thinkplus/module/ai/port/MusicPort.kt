/*
 * Talks to a text-to-music service: it submits a description with a user id, polls the generated
 * tracks by their comma-joined ids until they finish or fail, keeps a JSON list of pending tracks
 * in local cache, and passes status codes to registered callbacks. Listeners sit in one list
 * guarded by its own lock, and each notifier copies that list before it loops on the main looper,
 * so a callback may register or unregister while events are being delivered. The cache lives under
 * one key, and every change reads, edits and rewrites the whole list.
 */
package lenovo.thinkplus.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.ai.AICreateMusicBean
import lenovo.thinkplus.common.network.entity.ai.CreateMusicBean
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.module.ai.DeviceChannel

class MusicPort {
    private val TAG = "MusicPort"
    /**
     * Poll delays in milliseconds: 30 s while any track is streaming or queued, 20 s after code
     * 100013 or an empty data list, and 5 s after an unknown status.
     */
    private val onceTime = 30000L
    private val streamingTime = 5000L
    private val firstOnceTime = 20000L
    private val CACHE_KEY = "create_music"
    /**
     * First argument passed to every callback; only COMPLETE_CODE and CREATING_CODE carry a track
     * list, the others pass null.
     */
    companion object{
        const val START_CODE = 0
        const val CREATING_CODE = 1
        const val COMPLETE_CODE = 2
        const val ERR_CODE = -1
    }

    /**
     * Posting through the main looper makes every callback run on the UI thread, whatever thread
     * triggered the event.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var isCreating = false;

    fun isCreating():Boolean{
        return isCreating;
    }

    private val listenerList = ArrayList<BaseCallback<List<AICreateMusicBean>>>()

    /** 注册监听*/
    fun registerListener(callback: BaseCallback<List<AICreateMusicBean>>) {
        // The contains check turns a duplicate registration into a no-op, so one callback never
        // gets the same event twice.
        synchronized(listenerList) {
            if (!listenerList.contains(callback)) {
                listenerList.add(callback)
            }
        }
        LogUtils.i(TAG, "registerListener ${listenerList.size} ")
    }

    /** 删除监听*/
    fun unregisterListener(callback: BaseCallback<List<AICreateMusicBean>>) {
        synchronized(listenerList) {
            listenerList.remove(callback)
        }
        LogUtils.i(TAG, "unregisterListener ${listenerList.size} ")
    }

    /** 创建音乐*/
    private suspend fun createMusic(des:String,uid:String):List<AICreateMusicBean>?{
        // Returns null both for empty data and for any thrown exception, so callers can only test
        // for null and cannot tell the two cases apart.
        val bean = CreateMusicBean(des,uid)
        // Copied into a mutable map so the request gets its own header map.
        val headers = DeviceChannel.getHeads(14).toMutableMap()
        val ttmUrl = DeviceChannel.getTtmUrl()
        try {
            val result = RetrofitManager.getInstance().apiWkAiSign.getTextToMusic(
                ttmUrl,headers,bean)
            if (CollectionUtils.isEmpty(result?.data)){
                return  null
            }
            return result?.data
        }catch (e:Exception){
            return null
        }
    }

    /**
     * Appends without checking ids, so caching the same track twice keeps two entries.
     */
    private fun cacheMusicState(info:List<AICreateMusicBean>){
       val list = getCache().toMutableList()
        list.addAll(info)
        CacheManager.saveString(CACHE_KEY,GsonUtils.toJson(list))
    }

    private fun removeCache(info:List<AICreateMusicBean>?){
        // A null or empty argument clears the whole cache key, not just some of its entries.
        if (CollectionUtils.isEmpty(info)){
            CacheManager.remove(CACHE_KEY)
            return
        }
        val list = getCache().toMutableList()
        for (bean in info!!){
            // Only the first entry matching each id is removed; cache [a, a, b] minus [a] leaves
            // [a, b].
            val temp = list.find {
                 it.id == bean.id
            } ?: continue
            val index = list.indexOf(temp)
            if (index == -1){
                break
            }
            list.removeAt(index)
        }
        CacheManager.saveString(CACHE_KEY,GsonUtils.toJson(list))
    }

    /** 异常*/
    private fun createErr(){
        mHandler.post {
            // The snapshot is taken under the lock and iterated outside it, so a callback that
            // unregisters itself does not disturb the loop.
            for (callback in synchronized(listenerList) { listenerList.toList() }){
                callback.callback(ERR_CODE,null)
            }
        }
    }

    /** 开始生成*/
    private fun createStart(){
        mHandler.post {
            for (callback in synchronized(listenerList) { listenerList.toList() }){
                callback.callback(START_CODE,null)
            }
        }
    }

    /** 生成中*/
    private fun creating(info:List<AICreateMusicBean>){
        mHandler.post {
            for (callback in synchronized(listenerList) { listenerList.toList() }){
                callback.callback(CREATING_CODE,info)
            }
        }
    }

    /** 生成完成*/
    private fun createComplete(info:List<AICreateMusicBean>){
        mHandler.post {
            for (callback in synchronized(listenerList) { listenerList.toList() }){
                callback.callback(COMPLETE_CODE,info)
            }
        }
    }

    fun getCache():List<AICreateMusicBean>{
        val json = CacheManager.getString(CACHE_KEY)
        // A missing or empty stored string gives an empty list, and no parse is attempted.
        if (TextUtils.isEmpty(json)){
            return emptyList()
        }
        val type = object :TypeToken<List<AICreateMusicBean>>(){}.type
        val result = Gson().fromJson<List<AICreateMusicBean>>(json,type)
        return result
    }

    /**
     * Joins ids with commas and no trailing comma: ids 3 and 7 give "3,7", and an empty list gives
     * "".
     */
    private fun splicingId(info: List<AICreateMusicBean>):String{
        val sb = StringBuilder()
        for ((index,bean) in info.withIndex()){
            sb.append(bean.id)
            if (index != info.size-1){
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /** 轮询生成任务，直到完成或失败*/
    private suspend fun queryTask(ids:String,time:Long):Pair<Int,List<AICreateMusicBean>?>{
        // Waits before every request, including the first. Each retry is a recursive call with its
        // own delay, and the call returns only on network failure, a non-200 code, "complete" or
        // "error". The Pair's first value is 0 for complete and 1 for failure.
        delay(time)
        LogUtils.i(TAG,"查询生成任务 $ids")
        val headers = DeviceChannel.getHeads(14).toMutableMap()
        val ttmByIdUrl = DeviceChannel.getTtmByIdUrl()
        val result = try {
            RetrofitManager.getInstance().apiWkAiSign.getTextToMusicById(
                ttmByIdUrl, headers, ids)
        }catch (e:Exception){
            LogUtils.i(TAG,"queryTask fail ${e.message}")
            null
        }

        // An exception or a null result counts as failure with an empty list, and there is no
        // retry.
        if (result == null){
            return Pair(1,emptyList())
        }
        if (result.code == 100013){
            return queryTask(ids,firstOnceTime)
        }
        if (result.code != 200){
            return Pair(1,emptyList())
        }
        if (CollectionUtils.isEmpty(result.data)){
            return queryTask(ids,firstOnceTime)
        }
        var status = result.data!![0].status
        // The string template turns a null status into "null", so the comparison cannot throw.
        val filter = result.data!!.filter {
            "${it.status}" == "streaming" || "${it.status}" == "queued"
        }
        // Any streaming or queued item overrides the first item's status. [complete, queued] polls
        // again after 30 s. When nothing is pending, only item 0 decides: [error, complete] fails
        // and [complete, error] succeeds.
        if (!CollectionUtils.isEmpty(filter)){
            status = "streaming"
        }

        LogUtils.i(TAG," queryTask status $status , id $ids")
        when(status){
            "streaming" ->{
                return queryTask(ids,onceTime)
            }
            "complete"->{
                return Pair(0,result.data)
            }
            "error"->{
                return Pair(1,result.data)
            }

            else ->{
                LogUtils.i(TAG," queryTask else ")
                return queryTask(ids, streamingTime)
            }
        }
    }

    /**
     * Keeps only tracks whose status is exactly "complete". A list [complete, error] gives one
     * track, and input order is kept.
     */
    private fun filterErr(data:List<AICreateMusicBean>):List<AICreateMusicBean>{
        val list = ArrayList<AICreateMusicBean>()
        for (bean in data){
            if (bean.status == "complete"){
                list.add(bean)
            }
        }
        return list
    }

}
