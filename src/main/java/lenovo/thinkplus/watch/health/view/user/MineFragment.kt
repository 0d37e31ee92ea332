/*
 * Renders the signed-in user's account page: profile header, growth progress, points, VIP status,
 * a horizontal privilege list and many shortcuts to other screens. loadData and onResume ask
 * MineViewModel for data, and the LiveData observers registered in addObserve write each result
 * into the bound views. onResume also re-reads the stored user through showUserView and queries
 * new messages at most once per 120 seconds, using a timestamp kept in CacheManager. A scroll
 * listener records the offset so refreshStatusBar can switch the title and status bar between
 * transparent and solid. The version check either shows AppUploadDialog or, when the model is
 * null, a bottom dialog built from dialog_not_update.
 */
package lenovo.thinkplus.watch.health.view.user

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.event.NavigationEvent
import lenovo.thinkplus.common.event.NavigationType
import lenovo.thinkplus.common.network.entity.user.GradeModel
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.BaseCommonDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.HorizontalItemDecoration
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.commponent.module.h5.KeepAliveUtils
import lenovo.thinkplus.commponent.module.h5.TitleCallback
import lenovo.thinkplus.feature.health.warning.HealthWarningServiceUnOpenActivity
import lenovo.thinkplus.feature.user.MyDataActivity
import lenovo.thinkplus.feature.user.QrActivity
import lenovo.thinkplus.feature.user.UserGradeActivity
import lenovo.thinkplus.feature.user.exchangeCode.MyAssetsActivity
import lenovo.thinkplus.feature.user.goals.activity.AnnualGoalActivity
import lenovo.thinkplus.feature.user.info.UserInfoActivity
import lenovo.thinkplus.feature.user.order.MyOrderActivity
import lenovo.thinkplus.feature.user.ranking.RankActivity
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentMineBinding
import lenovo.thinkplus.watch.health.view.adapter.MineVipAdapter
import lenovo.thinkplus.watch.health.view.app.help.HelpLogCollectActivity
import lenovo.thinkplus.watch.health.view.app.setting.AboutActivity
import lenovo.thinkplus.watch.health.view.app.setting.SettingActivity
import lenovo.thinkplus.watch.health.view.dialog.AppUploadDialog
import lenovo.thinkplus.watch.health.view.user.user.AdSetActivity
import lenovo.thinkplus.watch.health.view.user.viewmodel.MineViewModel
import lenovo.thinkplus.watch.health.view.warning.HealthWarningServiceOpenActivity

class MineFragment : BaseFragment<MineViewModel, FragmentMineBinding>() {

    /**
     * Vertical offset from the latest scroll callback. refreshStatusBar treats exactly 0 as "at
     * the top"; any other value switches to the solid colour.
     */
    private var lastScrollY = 0

    /**
     * Kept so that a repeated version check dismisses the previous dialog before showing a new
     * one, and so the confirm button can dismiss the dialog that is showing.
     */
    private var mNotUpdateDialog: BaseCommonDialog? = null

    /**
     * Created once with the fragment and reused. vipLiveData replaces its list, and each item's
     * jumpType decides where vipShowJump navigates.
     */
    private val privilegeAdapter = MineVipAdapter()
    override fun initData() {
        // Resetting the stored timestamp to 0 makes the throttle check in onResume pass. For
        // example, mills of 1700000000 minus 0 is far above 120, so the first resume queries
        // messages.
        CacheManager.saveLong("last_query_msg_time", 0)

        ActivityResultContracts.PickVisualMedia.Companion
    }


    /**
     * Passed to the help H5 page. Tapping the menu opens the help route; tapping expand does
     * nothing.
     */
    private class MyTitleCallback: TitleCallback {
        override fun onClickMenu(context: Context, view: View) {
            Navigator.start(context, "/appPage/help")
        }

        override fun onClickExpand(context: Context, view: View) {
        }
    }
    override fun initViews() {
        // The placeholder is sized to the status bar height, so the page content starts below the
        // status bar.
        val headerView = mBinding.statusBarLayout.statusBar
        UIHelper.setViewSize(headerView, ConstraintLayout.LayoutParams.MATCH_PARENT, UIHelper.getStatusBarHeight())
        // The privilege list scrolls horizontally, with 12dp spacing added between items by
        // HorizontalItemDecoration.
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mBinding.viewVip.rvFragmentVip.layoutManager = (layoutManager)
        mBinding.viewVip.rvFragmentVip.addItemDecoration(HorizontalItemDecoration(UIHelper.dp2px(12f)))
        mBinding.viewVip.rvFragmentVip.adapter = (privilegeAdapter)

        initHots()
        initListener()
    }


    /**
     * Reports page start and end for the analytics page id when the fragment is shown or hidden
     * without a pause. onResume reports the start separately.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            PageEventManager.get().onPageEnd(PageEventConstants.PAGE_MINE)
        } else {
            PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE)
        }
    }

    override fun onResume() {
        super.onResume()

        showUserView()

        // Current time in seconds, so it can be compared with the seconds value saved under the
        // same key.
        val mills: Long = System.currentTimeMillis() / 1000

        val lastTime = CacheManager.getLong("last_query_msg_time")
        val powTime2 = 120L
        // Throttle example: if lastTime is 1000, a resume at 1100 (difference 100) skips the
        // query, while a resume at 1121 (difference 121) queries and stores 1121. The time is
        // stored even when requestNewMsg returns early because there is no user.
        if (mills - lastTime > powTime2) {
            requestNewMsg()
            CacheManager.saveLong("last_query_msg_time", mills)
        }

        PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE)

        // The score is re-fetched on every resume. The other values load only in loadData.
        mViewModel.getScore()
    }
    override fun loadData() {
        // Results are not returned here. Each arrives later through the matching observer in
        // addObserve.
        mViewModel.getGradeInfo(1)
        mViewModel.getVipData()
        mViewModel.getIntegralInfo()
        mViewModel.getAnnualGoalCount()
    }

    override fun addObserve() {
        super.addObserve()

        mViewModel.gradeInfoData.observe(this, Observer { it->
            showGradeModel(it)
        })

        mViewModel.scoreValue.observe(this){
            setNewScore(it)
        }

        mViewModel.vipLiveData.observe(this){
            privilegeAdapter.setList(it)
        }

        mViewModel.msgLiveData.observe(this){
            // The red dot stays visible until the message-center entry is tapped or a later query
            // reports false.
            mBinding.viewRedPoint.visibility = if (it) View.VISIBLE else View.GONE
        }

        mViewModel.integralInfoLiveData.observe(this){
            // The integral info is merged into the stored user first, because showUserView reads
            // everything from UserDao rather than from this value.
            UserDao.saveUserByIntegral(it)
            showUserView()
        }

        mViewModel.upAppModelLiveData.observe(this){
            // A null model leads to the bottom dialog. Otherwise AppUploadDialog is shown, and
            // forced == 1 is passed as its forced flag.
            if (it==null) {
                showDialog()
            } else {
                AppUploadDialog(
                    lifecycleActivity,
                    it.forced == 1,
                    it.apkVersionName,
                    it.updateMessage
                ).show()
            }
        }

    }

    /**
     * The bar maximum is earned plus still-needed experience. Example: experienceNum 300 and
     * needExperience 200 give max 500, progress 300 and the text suffix "300/500". Fractional
     * values are truncated by toInt.
     */
    private fun showGradeModel(it: GradeModel) {

        mBinding.viewAccount.seekBar.max=(it.needExperience+it.experienceNum).toInt()
        mBinding.viewAccount.seekBar.progress=it.experienceNum.toInt()
        val growthGrade = it.experienceNum.toInt()
        val growthValue=(it.experienceNum+it.needExperience).toInt()
        val growthValStr = "${getString(R.string.chengzhangzhi)} $growthGrade/$growthValue"
        mBinding.viewAccount.tvGradeContent.text = growthValStr
    }

    private fun setNewScore(it: Int) {
        mBinding.viewAccount.tvIntegral.text=it.toString()
    }

    /**
     * Wires every tap on the page. The avatar, the account info block and the personal-data row
     * all open UserInfoActivity, and both grade views open UserGradeActivity.
     */
    private fun initListener() {
        mBinding.viewAccount.ivQrCode.setOnClickListener {
            Navigator.start(mContext,QrActivity::class.java)
        }

        mBinding.viewAccount.clGrade.setOnClickListener {
            Navigator.start(mContext,UserGradeActivity::class.java)
        }

        mBinding.viewAccount.llGrade.setOnClickListener {
            Navigator.start(mContext,UserGradeActivity::class.java)
        }

        mBinding.viewAccount.ivIcon.setOnClickListener {
            Navigator.start(mContext,UserInfoActivity::class.java)
        }

        mBinding.viewAccount.clIntegral.setOnClickListener {
            // The analytics event is sent before navigating, so it is recorded even if the route
            // fails to open.
            PageEventManager.get().onEventMessage(PageEventConstants.WEI_LIFE_JF_01)
            Navigator.start(mContext,"/weilife/myintegral")
        }
        mBinding.viewAccount.layoutAccountInfo.setOnClickListener {
            Navigator.start(mContext,UserInfoActivity::class.java)
        }

        mBinding.viewFunction.clHealthEwa.setOnClickListener {
            jumpHeathEwa()
        }

        mBinding.viewFunction.clHealthReport.setOnClickListener {
            // Posts a navigation event instead of starting a screen. Whoever listens on EventMgr's
            // navigation channel handles it.
            EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.LOOK_HEALTH_REPORT))
        }

        mBinding.viewMydaya.llMyData.setOnClickListener {
            Navigator.start(mContext,MyDataActivity::class.java)
        }

        mBinding.viewMydaya.llMyRank.setOnClickListener {
            Navigator.start(mContext,RankActivity::class.java)
        }

        mBinding.viewMydaya.llMyMedal.setOnClickListener {
            Navigator.start(mContext, "/user/medal")
        }

        mBinding.viewMydaya.llAnnualGoal.setOnClickListener {
            Navigator.start(mContext, AnnualGoalActivity::class.java)
        }

        mBinding.viewMyInfomation.llMyOrder.setOnClickListener {
            Navigator.start(mContext,MyOrderActivity::class.java)
        }

        mBinding.viewMyInfomation.llMyAssets.setOnClickListener {
            Navigator.start(mContext,MyAssetsActivity::class.java)
        }

        mBinding.viewMyInfomation.llPersonData.setOnClickListener {
            Navigator.start(mContext,UserInfoActivity::class.java)
        }

        mBinding.viewOther.llMySetting.setOnClickListener {
            Navigator.start(mContext,SettingActivity::class.java)
        }

        mBinding.viewMyInfomation.llHelpCs.setOnClickListener {
            ServiceManager.getH5Service().open(
                mContext,H5Config.Builder()
                    .setTitle(mContext.getString(R.string.help_bangzhuyufankui))
                    .setUrl(H5Host.getHelpUrl())
                    .setTitleImg(R.drawable.icon_help_cs)
                    .setTitleCallback(MyTitleCallback())
                    .build()
            )
        }

        mBinding.viewMyInfomation.llMySuggest.setOnClickListener {
            // Log collection opens only when a device is connected and DeviceDao reports support
            // for 123. Otherwise the generic help route opens.
            if (ServiceManager.getDeviceService().isConnected&& DeviceDao.isSupport(123)){
                Navigator.start(mContext, HelpLogCollectActivity::class.java)
            }else{
                Navigator.start(mContext,"/appPage/help")
            }
        }
        mBinding.viewOther.llMyAbout.setOnClickListener {
            Navigator.start(mContext,AboutActivity::class.java)
        }
        mBinding.viewOther.llAdSet.setOnClickListener {
            Navigator.start(mContext,AdSetActivity::class.java)
        }

        mBinding.viewVip.tbOpenVip.setOnClickListener {
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_MINE_VIP)
            Navigator.start(mContext,"/appPage/vip")
        }

        mBinding.viewPermission.clSportPermission.setOnClickListener {
            KeepAliveUtils.jumpSportPage(mContext)
        }

        mBinding.ivMineNewCenter.setOnClickListener{
            // The red dot is hidden as soon as the entry is tapped, before the message center has
            // loaded.
            mBinding.viewRedPoint.visibility = View.GONE
            Navigator.start(mContext,MessageCenterActivity::class.java)

            PageEventManager.get().onEventMessage(PageEventConstants.MSG_CENTER_01)
        }

        // Only the position is used. The adapter item at that position supplies the jump type.
        privilegeAdapter.setOnItemClickListener { adapter, view, position ->
            vipShowJump(position)
        }
        // Each scroll event stores the new offset and recolours immediately, so the colour follows
        // the latest position.
        mBinding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY->
            lastScrollY = scrollY
            refreshStatusBar()
        }

        mBinding.tvVersionCheck.setOnClickListener {
            mViewModel.checkApk()
        }

    }

    /**
     * Both the title area and the window status bar use the same colour, transparent at offset 0
     * and color_f6f6f6 otherwise. requireActivity throws if the fragment is detached.
     */
    fun refreshStatusBar() {
        if (lastScrollY == 0){
            mBinding.clTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transp))
            BarUtils.setStatusBarColor(requireActivity().window, ContextCompat.getColor(mContext, R.color.transp))
        }else{
            mBinding.clTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f6f6f6))
            BarUtils.setStatusBarColor(requireActivity().window, ContextCompat.getColor(mContext, R.color.color_f6f6f6))
        }
    }

    private fun showUserView() {
        // Returns silently when there is no activity, the fragment is not added or no user is
        // stored, leaving the header as it was.
        if (lifecycleActivity ==null) return
        if (!isAdded) return
        val user = UserDao.getUser() ?: return
        ImageUtil.load(lifecycleActivity, user.avatar, mBinding.viewAccount.ivIcon)
        mBinding.viewAccount.userName.text = (user.nickname)

        if (user.isVip!=1) {
            mBinding.viewVip.ivIconVip
                .setImageResource(R.mipmap.ic_vip_icon_normal)

            mBinding.viewAccount.ivIsVip.setImageResource(R.mipmap.ic_member_d)

            mBinding.viewVip.tvVipTitle.text = getString(R.string.member)

            // For non-VIP users, a positive dueTime selects the member_end text with the tip
            // label; zero or negative selects the open_member prompt.
            if (user.dueTime>0){
                mBinding.viewVip.tvVipDesc.text= getString(R.string.member_end)
                mBinding.viewVip.tbOpenVip.text= getString(R.string.tip_21_0524_liu_3)
            }else{
                mBinding.viewVip.tvVipDesc.text= getString(R.string.open_member)
                mBinding.viewVip.tbOpenVip.text= getString(R.string.mine_equity)
            }
        } else {
            mBinding.viewVip.ivIconVip.setImageResource(R.mipmap.ic_vip_icon_select)

            mBinding.viewAccount.ivIsVip.setImageResource(R.mipmap.ic_member_s)
            // dueTime is in seconds, so it is multiplied by 1000 to get milliseconds before
            // formatting as yyyy-MM-dd.
            val vDay2 = DateUtil.toString(
                1000 * user.dueTime,
                "yyyy-MM-dd"
            )
            val string = getString(R.string.membership_vaild, vDay2)
            val builder = SpannableStringBuilder(string)
            // The span starts the length of the date before the end of the string, so the styling
            // covers the date only if the formatted resource ends with it. Example: a 10-character
            // date in a 22-character string is styled from index 12 to 22.
            val daySpan2 = string.length - vDay2.length
            builder.setSpan(
                AbsoluteSizeSpan(SizeUtils.dp2px(12f)),
                daySpan2,
                string.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.NORMAL),
                daySpan2,
                string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBinding.viewVip.tvVipDesc.text = builder

            mBinding.viewVip.ivIconVip.setImageResource(R.mipmap.ic_vip_icon_select)
            // Seconds left until expiry. More than 604800 (7 days) shows the tip label. Example: 3
            // days left, 259200, shows mine_equity.
            val day = user.dueTime - System.currentTimeMillis() / 1000
            if (day > 7*24*60*60) {//1天=86400 1小时=3600
                mBinding.viewVip.tbOpenVip.text = getString(R.string.tip_21_0524_liu_3)
            } else {
                mBinding.viewVip.tbOpenVip.text = getString(R.string.mine_equity)
            }
        }
        // Shown for both VIP and non-VIP users, as "lv" followed by levelNum.
        mBinding.viewAccount.tvGrade.text = "lv${user.levelNum}"
    }

    /**
     * Health manager opens a route, while plan and fit post navigation events for another
     * component to handle.
     */
    private fun initHots() {
        mBinding.viewHots.clHealthMgr.setOnClickListener {
            Navigator.start(mContext, "/appPage/transferHealthManagerSys")
        }
        mBinding.viewHots.clPlan.setOnClickListener {
            EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_COURSE_PLAN))
        }
        mBinding.viewHots.clFit.setOnClickListener {
            EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_KEEP))
        }

    }

    /**
     * Without a stored user nothing is requested. Otherwise the user's createTime is passed to the
     * view model.
     */
    private fun requestNewMsg() {
        val user = UserDao.getUser()?:return
        mViewModel.requestMessageData(user.createTime)
    }

    private fun vipShowJump(position: Int) {
        // Jump types 0 to 4 are handled; any other value does nothing.
        when(privilegeAdapter.getItem(position).jumpType){
            0->{
                ServiceManager.getH5Service().open(mContext,H5Config.Builder()
                    .setUrl(H5Host.getPointMallUrl())
                    .build())
            }
            1->{
                ServiceManager.getH5Service().open(mContext,H5Config.Builder()
                    .setTitle(getString(R.string.tip_21_0522_07))
                    .setUrl(H5Host.getVipInfoUrl())
                    .build())
            }
            2->{
                // The dial market needs a connected device. If none is connected, a toast is shown
                // and the method returns before navigating.
                if (!ServiceManager.getDeviceService().isConnected){
                    ToastUtils.showToast(getString(R.string.tip_21_0204_01))
                    return
                }
                Navigator.start(mContext, "/devicePage/dialMarket")
            }
            3->{
                jumpHeathEwa()
            }
            4->{
                Navigator.start(mContext,"/weilife/myintegral")
            }
        }
    }


    private fun jumpHeathEwa() {
        // A state of 0 opens the unopened-service screen and any other value opens the opened one.
        // The state is also passed in the bundle as "openType".
        val openState=HealthWarningDao.openState()
        val mClassName= if (openState==0) HealthWarningServiceUnOpenActivity::class.java
        else HealthWarningServiceOpenActivity::class.java
        val bundle=Bundle()
        bundle.putInt("openType",openState)
        Navigator.start(mContext, mClassName,bundle)
    }

    override fun showLoading() {
        super.showLoading()
        // Loading2Dialog is shown in addition to whatever the base class does, and dismissLoading
        // closes both.
        Loading2Dialog.showLoading(mContext)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        Loading2Dialog.dismissLoading()
    }

    private fun showDialog(){
        // Dismisses a dialog left from an earlier check, so two never stack.
        mNotUpdateDialog?.dismiss()
        // The dialog is anchored at the bottom and cannot be closed by touching outside. The
        // bottom layout is hidden, so the confirm button is the way to close it.
        var builder = BaseCommonDialog.Builder(requireActivity())
            .addContentViewRoot(R.layout.dialog_not_update)
            .setTitle(mContext.getString(R.string.login_bind_phone_tips))
            .setTextContentTitle(R.id.dialog_common_content, mContext.getString(R.string.app_no_updates))
            .setGravity(Gravity.BOTTOM)
            .setCancelTouchOut(false)
        builder.setBottomLayoutVisible(View.GONE)
        builder.addViewOnclick(R.id.dialog_confirm_btn) {
            mNotUpdateDialog?.dismiss()
        }
        mNotUpdateDialog = builder.builder()
        mNotUpdateDialog?.show()
    }


}
