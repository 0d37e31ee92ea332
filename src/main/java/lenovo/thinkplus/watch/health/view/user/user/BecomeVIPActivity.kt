/*
 * Shows the user's membership status, a list of membership price options and a grid of privileges,
 * and starts payment for the chosen option. initViews wires the adapters and listeners and draws
 * the locally stored user; initData then requests user info, the price options and the interest
 * list, and the observers registered in addObserve apply each result. Saved user info redraws the
 * header through showVip, and the price list refills the adapter and rebuilds the agreement line.
 * Paying needs the agreement checkbox selected. startPay goes straight to Alipay for member types
 * 4, 5 and 6 and shows a pay type dialog for the rest, then newPay hands the request to the pay
 * service.
 */
package lenovo.thinkplus.watch.health.view.user.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.DebouncingUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.common.work.IntegralTaskBiz
import lenovo.thinkplus.commonui.dialog.PayTypeDialog
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.commponent.module.pay.PayResultEnum
import lenovo.thinkplus.commponent.module.pay.PayWayEnum
import lenovo.thinkplus.feature.health.adapter.VipPriceAdapter
import lenovo.thinkplus.feature.health.adapter.VipPrivilegeAdapter
import lenovo.thinkplus.feature.user.exchangeCode.DialExchangeActivity
import lenovo.thinkplus.feature.user.mall.PointsMallActivity
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityBecomevipBinding

@SuppressLint("CheckResult")
class BecomeVIPActivity : BaseActivity<BecomeVipViewModel, ActivityBecomevipBinding>(){


    /**
     * Holds the price options and the current selection; both the item click handler and startPay
     * read the selection back through getSelect.
     */
    private val mAdapter = VipPriceAdapter()

    /**
     * showVip runs before any request returns, so the header first shows whatever user is already
     * stored.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        IntegralTaskBiz.integralTaskDone(5)
        initListener()
        showVip()

        mBinding.recyclerView.adapter = mAdapter
        // The selection is set first and then read back, so the agreement line matches the new
        // choice; a null selection leaves the line unchanged.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            val select = mAdapter.getSelect()
            select?.let {
                // Member types 4, 5 and 6 also show the renewal agreement
                if(it.momberType == 4 || it.momberType == 5 || it.momberType == 6){
                    setTipText(true)
                }else{
                    setTipText(false)
                }
            }

        }

        // Each pair is a background drawable and a label, and the grid shows them in the order
        // they are added.
        val list = arrayListOf<Pair<Int, String>>()
        list.add(Pair(R.drawable.shape_bg_becomevip_1, getString(R.string.tip_21_0522_10)))
        list.add(Pair(R.drawable.shape_bg_becomevip_2, getString(R.string.tip_21_0522_11)))
        list.add(Pair(R.drawable.shape_bg_becomevip_3, getString(R.string.tip_21_0522_12)))
        list.add(Pair(R.drawable.shape_bg_becomevip_4, getString(R.string.tip_21_0522_13)))
        list.add(Pair(R.drawable.shape_bg_becomevip_5, getString(R.string.tip_21_0522_14)))
        list.add(Pair(R.drawable.shape_bg_becomevip_7, getString(R.string.tip_21_0723_01)))
        list.add(Pair(R.drawable.shape_bg_becomevip_8, getString(R.string.course_tip_100)))
        list.add(Pair(R.drawable.shape_bg_becomevip_9, getString(R.string.menu_wallpaper_title)))
        list.add(Pair(R.drawable.shape_bg_becomevip_10, getString(R.string.personal_ring)))
        list.add(Pair(R.drawable.shape_bg_becomevip_6, getString(R.string.tip_21_0522_15)))

        val adapter = VipPrivilegeAdapter(list)
        mBinding.gridView.adapter = adapter
        // Every privilege cell opens the same page, whatever the position.
        adapter.setOnItemClickListener { adapter, view, position ->
            ServiceManager.getH5Service().open(context, H5Config.Builder().setTitle(getString(R.string.tip_21_0522_07)).setUrl(H5Host.getVipInfoUrl()).build())
        }

        // This view acts as the agreement checkbox: the pay button reads its isSelected state
        // before paying.
        mBinding.ivSelected.setOnClickListener {
            mBinding.ivSelected.isSelected = !it.isSelected
        }

        mBinding.ivRenew.setOnClickListener {
            ServiceManager.getH5Service().open(context, H5Config.Builder().setTitle(getString(R.string.vip_service_desc)).setUrl(H5Host.getVipRenewUrl()).build())
        }


    }

    /**
     * The three requests return through the observers in addObserve, not through return values.
     */
    override fun initData() {
        mViewModel.getMembersUserInfo()
        mViewModel.getMembersKindList()
        mViewModel.getMemberInterestList()
        mBinding.llMembershipInterests.visibility = View.VISIBLE
        mBinding.tvClickMore.text = getString(R.string.target_learn_more) + " >"
    }

    override fun addObserve() {

        // The user is saved before showVip because showVip reads from UserDao rather than from the
        // observed value.
        mViewModel.membersUserInfoData.observe(this){
            UserDao.saveUserByVip(it)
            showVip()
        }

        // The line is chosen from the first option alone: type 4 gets the renewal text, and an
        // empty list, or any other type, gets the plain agreement text.
        mViewModel.membersKindListData.observe(this){
            mAdapter.setList(it)
            val momberType = it.firstOrNull()?.momberType
            if(momberType == 4){
                setTipText(true)
            }else{
                setTipText(false)
            }
        }

        // This URL arrives after the clickable agreement span in setTipText calls
        // getMemberAgreement.
        mViewModel.memberAgreementData.observe(this){
            ServiceManager.getH5Service().open(context, H5Config.Builder().setTitle(getString(R.string.tip_21_0522_09)).setUrl(it).build())
        }
        mViewModel.memberInterestListResult.observe(this) {
        }
    }

    /**
     * The start and end events are paired on resume and pause, so each visible period is reported.
     */
    override fun onResume() {
        super.onResume()
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE_VIP)
    }
    override fun onPause() {
        super.onPause()
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_MINE_VIP)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires. On RESULT_OK, showVip redraws from the stored user at once,
     * and the observer redraws again when the refreshed user info arrives.
     */
    private val launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        LogUtils.i(TAG, "registerForActivityResult code: ${it}.resultCode")
        if(it.resultCode == RESULT_OK){
            mViewModel.getMembersUserInfo()
            showVip()
        }
    }

    private fun initListener() {
        mBinding.topBar.setCallBack {
            finish()
        }

        mBinding.tvPay.setOnClickListener {
            // Rapid repeated taps on the pay button are dropped, so a double tap does not start
            // two payments.
            if(!DebouncingUtils.isValid(mBinding.tvPay)){
                return@setOnClickListener
            }
            if(mBinding.ivSelected.isSelected){
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_DEVICE_VIP_PAY)
                startPay()
            }else{
                ToastUtils.showToast(getString(R.string.privacy_check_tip))
            }

        }

        // The exchange screen is opened for its result with exchange_type 2, and a successful
        // result is handled by launch.
        mBinding.tvUseMembershipCode.setOnClickListener {
            val intent = Intent(this, DialExchangeActivity::class.java)
            intent.putExtra("exchange_type", 2)
            launch.launch(intent)
        }

        mBinding.tvClickMore.setOnClickListener {
            Navigator.start(context, PointsMallActivity::class.java)
        }
    }

    /**
     * Nothing happens when no option is selected.
     */
    private fun startPay() {
        val selected = mAdapter.getSelect()
        selected?.let {
            // Member types 4, 5 and 6 pay directly with Alipay, others choose a pay type
            if(it.momberType == 4 || it.momberType == 5 || it.momberType == 6){
                newPay(it.id, it.momberType, PayWayEnum.ALI)
            }else{
                // The option captured as it is used in each callback, so the id and type paid for
                // are the ones selected when the button was tapped.
                PayTypeDialog(context, null, object : PayTypeDialog.OnPayTypeDialogCallBack {
                    override fun aliPay(dialModel: DialModel?) {
                        newPay(it.id, it.momberType, PayWayEnum.ALI)
                    }
                    override fun weChatPay(dialModel: DialModel?) {
                        newPay(it.id, it.momberType, PayWayEnum.WECAHT)
                    }
                    override fun redemptionCode(dialModel: DialModel?) {

                    }

                    override fun paypal(dialModel: DialModel?) {
                        newPay(it.id, it.momberType, PayWayEnum.PAYPAL)
                    }
                }).show()
            }

        }



    }


    /**
     * A result is a success only when its code equals P_SUCCESS.code. On success the header is
     * redrawn from the stored user, and any other code shows the message carried by the result.
     */
    private fun newPay(membersKindId: Int, membersTypeId: Int, payWayEnum: PayWayEnum) {
        ServiceManager.getPayService().vipPay(this, membersKindId, membersTypeId, payWayEnum){
            if(it.code == PayResultEnum.P_SUCCESS.code){
                ToastUtils.showToast(getString(R.string.tip_21_0603_liu_1))
                showVip()
            }else{
                ToastUtils.showToast(it.msg)
            }
        }
    }


    /**
     * Returns without drawing if no user is stored. Only isVip 1 shows the VIP icon. isVip 0
     * clears the date, and tvTip2 then depends on dueTime: zero gives one message and any other
     * value another. Any isVip other than 0 shows the due date.
     */
    private fun showVip() {
        val user = UserDao.getUser()?:return
        ImageUtil.load(mBinding.ivAvatar, user.avatar)
        mBinding.ivVip.setImageResource(if(user.isVip == 1) R.drawable.icon_isvip_show else R.drawable.icon_isvip_hide)
        mBinding.tvName.text = user.nickname
        if(user.isVip == 0){
            mBinding.tvTip1.text = ""
            if(user.dueTime == 0L){
                mBinding.tvTip2.text = getString(R.string.tip_21_0522_02)
            }else{
                mBinding.tvTip2.text = getString(R.string.tip_21_0522_17)
            }
        }else{
            // dueTime is read as seconds and scaled to milliseconds for formatting, e.g. 1,000
            // becomes 1,000,000.
            mBinding.tvTip1.text = DateUtil.toString(user.dueTime*1000,"yyyy-MM-dd")
            mBinding.tvTip2.text = getString(R.string.tip_21_0524_liu_2)
        }
    }


    /**
     * Builds the agreement line as a prefix plus s1 in title marks, and for renewal a joining word
     * plus s2. Span ranges come from indexOf on the composed text, so each one lands on the first
     * occurrence. For example, a 10-character prefix and a 6-character s1 give the range 10 to 16.
     */
    private fun setTipText(isRenewal: Boolean){
        val stringBuilder = SpannableStringBuilder()
        val s1 = "《${getString(R.string.tip_21_0522_09)}》"
        val s2 = getString(R.string.vip_renewal_agreement)
        val str = if(isRenewal){
            getString(R.string.login_protocol_tip) + s1 + getString(R.string.tip70) + s2
        }else{
            getString(R.string.login_protocol_tip) + s1
        }
        stringBuilder.append(str)
        // The clickable span does not open a page itself; it asks the view model for the agreement
        // URL, which memberAgreementData delivers. Overriding updateDrawState removes the default
        // underline.
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mViewModel.getMemberAgreement()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, str.indexOf(s1), str.indexOf(s1) + s1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour span uses the same range as the clickable span so the tappable text is the
        // coloured text.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#1C80C5")),
            str.indexOf(s1), str.indexOf(s1) + s1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if(isRenewal){
            // Unlike the first span, the renewal span opens its page directly from a URL known on
            // the client.
            stringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ServiceManager.getH5Service().open(context, H5Config.Builder().setTitle(getString(R.string.vip_renewal_agreement)).setUrl(H5Host.getVipProtocolUrl()).build())
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, str.indexOf(s2), str.indexOf(s2) + s2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#1C80C5")),
                str.indexOf(s2), str.indexOf(s2) + s2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The renewal hint row is shown or hidden with the same flag that adds the renewal link.
        if(isRenewal){
            mBinding.llRenewTip.visibility = View.VISIBLE
        }else{
            mBinding.llRenewTip.visibility = View.GONE
        }



        mBinding.tvTip.text = stringBuilder
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a coloured box from flashing over the link when it is
        // tapped.
        mBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTip.highlightColor = resources.getColor(android.R.color.transparent)
    }

}
