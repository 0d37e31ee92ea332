/*
 * A bottom-sheet dialog that offers three actions on one home-screen card: hide it, open the
 * card-editing screen, or cancel. The card is chosen by dataType. Hiding reads the shown and
 * hidden card lists for the last connected device from HomeCardManager. It then moves the matching
 * card across, renumbers both lists and saves them back in one call. Every action closes the
 * dialog.
 */
package lenovo.thinkplus.watch.health.view.home.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.HomeCardManager
import lenovo.thinkplus.common.storage.model.HomeCardModel
import lenovo.thinkplus.commonui.dialog.BaseDialog
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.DialogEditHeartCardBinding
import lenovo.thinkplus.watch.health.view.home.EditHomeCardActivity

/**
 * dataType selects both the card to hide, by matching HomeCardModel.type, and the display name
 * returned by getCardName.
 */
class EditCardDialog(private val dataType: Int, context: Context) :
    BaseDialog<DialogEditHeartCardBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        // The title and tip are built by joining resource strings around the card name, so the
        // word order is fixed in code.
        mBinding.tvTitle.text = mContext.getString(R.string.tip_21_0127_04) + getCardName() + mContext.getString(R.string.sport_card)
        mBinding.tvTip.text = mContext.getString(R.string.heart_card_diaolog_no_show_and) + getCardName() + mContext.getString(R.string.heart_card_diaolog_tip)
        // hideCard is called directly inside the click handler, not in a coroutine, and finishes
        // before the dialog is dismissed.
        mBinding.tvHide.setOnClickListener {
            hideCard()
            dismiss()
        }
        mBinding.tvEdit.setOnClickListener {
            Navigator.start(mContext, EditHomeCardActivity::class.java)
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun hideCard() {
        val mac = DeviceDao.getLastDeviceMac()
        val showData = HomeCardManager.getInstance().getShowCards(mac)
        val hideData = HomeCardManager.getInstance().getHideCards(mac)
        // Only the first shown card with this type is moved. If no shown card has it, for example
        // because it is already hidden, the method returns without saving anything.
        val data = showData.find {
            it.type == dataType
        }
        if (data == null) {
            return
        }
        data.position = -(hideData.size + 1)
        showData.remove(data)
        hideData.add(data)
        // Both lists are merged into one list for saving. Shown cards are numbered 1..n in order
        // and hidden cards -1..-m, so the sign of position marks visibility. Example: shown
        // [A,B,C] and hidden [D]; hiding B gives A=1, C=2, D=-1, B=-2.
        val pairData = arrayListOf<HomeCardModel>()
        showData.forEachIndexed { index, homeCardModel ->
            homeCardModel.position = index + 1
            pairData.add(homeCardModel)
        }
        hideData.forEachIndexed { index, homeCardModel ->
            homeCardModel.position = -(index + 1)
            pairData.add(homeCardModel)
        }
        HomeCardManager.getInstance().forceSave(mac, pairData)
    }

    private fun getCardName(): String {
        // Types with no branch of their own, such as 13, fall back to the same name as type 0.
        return when (dataType) {
            0 -> {
                mContext.getString(R.string.home_yundongjilv)
            }
            1 -> {
                mContext.getString(R.string.sleep)
            }
            2 -> {
                mContext.getString(R.string.heart_healthy)
            }
            3 -> {
                mContext.getString(R.string.weight_management)
            }
            4 -> {
                mContext.getString(R.string.home_xueya)
            }
            5 -> {
                mContext.getString(R.string.home_xueyang)
            }
            6 -> {
                mContext.getString(R.string.tip_21_0427_06)
            }
            7 -> {
                mContext.getString(R.string.home_pilaodu)
            }
            8 -> {
                mContext.getString(R.string.tiwen)
            }
            9 -> {
                mContext.getString(R.string.tip_21_0628_liu_1)
            }
            10 -> {
                mContext.getString(R.string.mianyili)
            }
            11 -> {
                mContext.getString(R.string.youxiaohuodong)
            }
            12 -> {
                mContext.getString(R.string.menstrual)
            }
            14 -> {
                mContext.getString(R.string.rainbow_title)
            }
            else -> {
                mContext.getString(R.string.home_yundongjilv)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The layout is applied in onStart, when the window is available. The dialog is anchored
        // to the bottom, stretched to the full display width and keeps its current height. The
        // background is transparent, so only the dialog layout's own drawing shows.
        val window: Window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style)
        val display = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(display)
        window.setLayout(display.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
