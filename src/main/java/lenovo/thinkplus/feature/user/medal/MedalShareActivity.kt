/*
 * Shows one medal from the intent next to the signed-in user's avatar and nickname, and shares
 * that card as an image. initViews sets the title bar's back button to finish the screen and its
 * menu button to share, then fills the views. Share captures llShare as it is currently drawn.
 */
package lenovo.thinkplus.feature.user.medal

import android.text.format.DateUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.ShareUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.ImageUtils
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityMedalShareBinding

class MedalShareActivity : BaseActivity<BaseViewModel, ActivityMedalShareBinding>() {
    /**
     * Read once on first use; the cast throws if the extra is absent or of another type.
     */
    private val bean by lazy { intent.getSerializableExtra("MedalListBean") as MedalItemModel }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                share()
            }
        })

        val user = UserDao.getUser()
        //头像
        ImageUtil.load(context, user.avatar, mBinding.ivUserAvatar)
        //用户昵称
        mBinding.tvUserName.text = user.nickname

        ImageUtil.load(mBinding.ivMedal, bean.colourBigImg)
        mBinding.tvTitle.text = bean.medalName
        mBinding.tvContent.text = bean.gainContent

        // Medals with medalTypeId 1 use the user's createTime; every other type uses the medal's
        // own getTime.
        val time= if(bean.medalTypeId==1){
            UserDao.getUser().createTime
        }else{
            bean.getTime
        }
        // Both times are in seconds, so they are scaled to milliseconds (86400 becomes 86400000)
        // before being formatted as a date with the year.
        mBinding.tvTime.text =  DateUtils.formatDateTime(context, time*1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)+" "+getString(R.string.xunzhang_huode)

    }

    private fun share() {
        val bitmap = ImageUtils.getBitmapFromView(mBinding.llShare)
        // A millisecond timestamp name gives each share its own file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        ShareUtils.shareImage(context, ImageUtils.saveBitMap(bitmap, fileName))
    }
}
