/*
 * Drives a friend list with one selected entry and an add-friend footer. Clicking a row stores its
 * position in selectPosition and posts a GetHeadFriendListEvent saying whether that row is the
 * current user. It then calls itemClickInvoker and redraws all rows so convert can move the
 * highlight. The footer is built once in init and only calls footClickInvoker.
 */
package lenovo.thinkplus.feature.friend.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.databinding.ItemFriendHomeBinding
import lenovo.thinkplus.feature.friend.model.GetHeadFriendListEvent
import lenovo.thinkplus.feature.friend.temp.BasicTool
import org.greenrobot.eventbus.EventBus

class FriendHomeRecycleAdapter(
    var activity:Activity,
    var itemClickInvoker:(Int,FriendHomeBean.FriendUserInfo) -> Unit,
    var footClickInvoker:() -> Unit)
    :BaseAdapter<FriendHomeBean.FriendUserInfo,ItemFriendHomeBinding>(ItemFriendHomeBinding::inflate){
    var selectPosition = 0

    fun setSelect(position:Int){
        selectPosition = position
        //发送事件，告知当前选中的是否为自己
        EventBus.getDefault().post(GetHeadFriendListEvent(isSekectMe()))
    }

    /**
     * Compares the selected row's userId with UserDao.getUid() as strings. An empty list or an
     * out-of-range selectPosition throws inside the try and yields false.
     */
    fun isSekectMe():Boolean{
        return try {
            val data = data
            data[selectPosition].userId.toString() == UserDao.getUid()
        }catch (e:Exception){
            false
        }
    }

    init {
        val binding = ItemFriendHomeBinding.inflate(LayoutInflater.from(activity))
        ImageUtil.load(activity,R.drawable.icon_user_add,binding.ivHead)
        binding.ivSelector.visibility = View.INVISIBLE
        binding.tvName.text = StringUtils.getString(R.string.ke_21_8_11_1)
        binding.root.setOnClickListener {
            footClickInvoker()
        }
        setFooterView(binding.root,-1,LinearLayout.HORIZONTAL)

    }
    override fun convert(holder: BaseViewHolder<ItemFriendHomeBinding>, item: FriendHomeBean.FriendUserInfo) {
        // The position is looked up from the item and captured by the click listener below, so
        // selection and highlight both use the item's index in data.
        val position = getItemPosition(item)
        holder.binding.apply {
            ImageUtil.load(activity,item.userAvatar,ivHead)
            tvName.text = item.userName
            root.setOnClickListener {
                setSelect(position)
                itemClickInvoker.invoke(position,item)
                //刷新一下列表的选中状态
                notifyDataSetChanged()
            }
            if(position==selectPosition){
                ivSelector.visibility = View.VISIBLE
                tvName.setTextColor(context.resources.getColor(R.color.bule))
            }else{
                ivSelector.visibility = View.INVISIBLE
                tvName.setTextColor(context.resources.getColor(R.color.black))
            }
            //判断好友是否在线
            val last_up_time_millis = item.locationTimestamp
            if(last_up_time_millis!=null){
                vOnLineState.visibility = if(BasicTool().isFriendOnline(last_up_time_millis) && position!=0){
                    View.VISIBLE
                }else{
                    View.INVISIBLE
                }
            }else{
                vOnLineState.visibility = View.INVISIBLE
            }
        }
    }
    fun getPositionForId(userId: Long):Int{
        var index = 0
        for (user in data) {
            if(user.userId==userId){
                return index
            }
            index++
        }
        // Returns 0 both for the first row and when no user has this id, so a missing id maps to
        // the first row.
        return 0
    }
}
