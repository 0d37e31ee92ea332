/*
 * Renders a read-only sleep report from a SleepShareChartModel passed in the intent under "info",
 * then lets the user share the whole page as an image. initData fills the header (avatar, name,
 * date, score stars). It fills the detailed panel, ratio list, nap list and bar chart only when
 * the model reports a positive total sleep duration. initViews wires the title bar: back closes
 * the screen, and the menu renders the NestedScrollView to a bitmap, saves it as a JPEG and passes
 * it to ShareUtils. setStatusText maps a status code to a label and colour.
 */
package lenovo.thinkplus.feature.health.sleep

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.ShareUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.ImageUtils
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.SleepRadio
import lenovo.thinkplus.feature.health.bean.SleepShareChartModel
import lenovo.thinkplus.feature.health.databinding.ActivitySleepShareBinding
import lenovo.thinkplus.feature.health.sleep.adapter.NapAdapter
import lenovo.thinkplus.feature.health.sleep.adapter.SleepRadioAdapter

/**
 * Both adapters are lazy, so they are created on first access, which happens only in initData's
 * positive-duration branch.
 */
class SleepShareActivity : BaseActivity<BaseViewModel, ActivitySleepShareBinding>() {
    private val napAdapter by lazy { NapAdapter() }
    /**
     * Rows for the ratio list, appended in initData in the order total, deep, light, awake, then
     * REM when present, so the list holds four or five rows.
     */
    private val mSleepRadioList = mutableListOf<SleepRadio>()
    private val sleepRadioAdapter by lazy { SleepRadioAdapter() }

    override fun initData() {
        super.initData()
        // Layers 1 and 2 of the rating bar's LayerDrawable get the yellow tint through SRC_ATOP,
        // while layer 0 keeps its original look; the cast throws if the drawable is not a
        // LayerDrawable.
        val progress = mBinding.ratingBar.progressDrawable as LayerDrawable
        progress.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.color_ffcc00), PorterDuff.Mode.SRC_ATOP)
        progress.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.color_ffcc00), PorterDuff.Mode.SRC_ATOP)

        // The detail panel's own rating bar needs the same tint, since it is a separate view.
        val progress2 = mBinding.sleepDetailList.ratingBar.progressDrawable as LayerDrawable
        progress2.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.color_ffcc00), PorterDuff.Mode.SRC_ATOP)
        progress2.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.color_ffcc00), PorterDuff.Mode.SRC_ATOP)

        // A missing extra or a different type makes this cast throw, so the caller must always
        // supply the model.
        val info = intent.getSerializableExtra("info") as SleepShareChartModel
        ImageUtil.loadImageWithCircleCrop(mBinding.icon, info.avatar)
        mBinding.userName.text = info.nickName
        // timeStamp holds seconds, and multiplying by 1000L gives the Long milliseconds that
        // DateUtils expects; the date is shown with its year and no time of day.
        mBinding.time.text = DateUtils.formatDateTime(context, info.timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        mBinding.point.text = info.score.toString()
        // score is out of 100, the rating bar shows 5 stars
        mBinding.ratingBar.rating = 1.0f * info.score / 100 * 5
        mBinding.pointDesc.text = info.percentDesc

        mBinding.mSleepBarDayChart.setDrawIndicator(false)
        mBinding.sleepDetailList.sleepDetailContainer.setBackgroundColor(Color.WHITE)

        // A zero or negative duration hides both sections and skips everything below, so the
        // adapters and bar chart never receive data.
        if (info.totalSleepDuration <= 0) {
            mBinding.sleepListLayout.visibility = View.GONE
            mBinding.sleepColorLayout.visibility = View.GONE
        } else {
            // Same mapping as the header: 1.0f keeps the division in floating point, so a score of
            // 73 gives 73 / 100 * 5 = 3.65 stars rather than 0.
            mBinding.sleepDetailList.ratingBar.rating = 1.0f * info.score / 100 * 5
            mBinding.sleepDetailList.scoreTv.text = info.score.toString()
            mBinding.sleepDetailList.scoreDescTv.text = info.percentDesc
            mBinding.sleepDetailList.sleepInstructions.text = info.shortWrite
            mBinding.sleepDetailList.sleepLongDesc.text = info.longWrite

            mBinding.sleepDetailList.mSleepCircleView.setSleepPercentageData(
                info.deepPercent,
                info.shallowPercent,
                info.awakePercent,
                info.remPercent
            )

            mBinding.sleepDetailList.deepSleep.text = info.deepSleepDesc
            mBinding.sleepDetailList.lightSleep.text = info.shallowSleepDesc
            mBinding.sleepDetailList.remSleep.text = info.remSleepDesc
            mBinding.sleepDetailList.awakeSleep.text = info.awakeSleepDesc

            // The first row carries the total duration, while the following rows carry the
            // percentages also given to the ring chart.
            mSleepRadioList.add(
                SleepRadio(
                    true,
                    0,
                    info.totalSleepDuration,
                    getString(R.string.sleep_info_1),
                    false
                )
            )
            mSleepRadioList.add(
                SleepRadio(
                    true,
                    2,
                    info.deepPercent,
                    getString(R.string.sleep_info_7),
                    false
                )
            )
            mSleepRadioList.add(
                SleepRadio(
                    true,
                    1,
                    info.shallowPercent,
                    getString(R.string.sleep_info_12),
                    false
                )
            )
            // A negative awake percentage is shown as 0 (for example -3 becomes 0), but the ring
            // chart above still received the raw value.
            mSleepRadioList.add(
                SleepRadio(
                    true, 4,
                    if (info.awakePercent < 0) 0 else info.awakePercent,
                    getString(R.string.sleep_info_16),
                    false
                )
            )
            // Whether REM is shown depends on its description text being null or empty, not on
            // remPercent; both the top legend and the detail layout are toggled together so they
            // stay consistent.
            if (TextUtils.isEmpty(info.remSleepDesc)) {
                mBinding.llRem.visibility = View.GONE
                mBinding.sleepDetailList.sleepRemLayout.visibility = View.GONE
            } else {
                mBinding.llRem.visibility = View.VISIBLE
                mBinding.sleepDetailList.sleepRemLayout.visibility = View.VISIBLE
                mSleepRadioList.add(
                    SleepRadio(
                        true,
                        3,
                        info.remPercent,
                        getString(R.string.sleep_info_rem),
                        false
                    )
                )
            }
            mBinding.sleepDetailList.rvSleepRadio.layoutManager = LinearLayoutManager(this)
            mBinding.sleepDetailList.rvSleepRadio.adapter = sleepRadioAdapter
            // Setting the list after the adapter is attached makes the RecyclerView display all
            // rows at once.
            sleepRadioAdapter.setList(mSleepRadioList)

            mBinding.sleepDetailList.rvNap.layoutManager = LinearLayoutManager(this)
            mBinding.sleepDetailList.rvNap.adapter = napAdapter
            napAdapter.setList(info.getmNapList())
            mBinding.mSleepBarDayChart.setData(info.sleepData)

            // The customer-service text and fold control are hidden, since the page is captured as
            // a static image.
            mBinding.sleepDetailList.customerServiceDescription.visibility = View.GONE
            mBinding.sleepDetailList.foldLayout.visibility = View.GONE
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()

                // The whole scroll content, not just the visible part, is drawn to a bitmap and
                // saved under the current milliseconds as its name, so separate shares get
                // distinct files; this all runs on the click thread.
                ShareUtils.shareImage(
                    this@SleepShareActivity,
                    ImageUtils.saveBitMap(
                        ImageUtils.getScrollViewBitmap(mBinding.nestedScrollView),
                        "${System.currentTimeMillis()}.jpg"
                    )
                )
            }
        })
    }

    /**
     * Status 1 gives the "too high" label and 2 the "too low" label, each with its own colour; any
     * other value, including 0 or negatives, falls to the normal label and colour.
     */
    private fun setStatusText(status: Int, textView: TextView) {
        when (status) {
            1 -> {
                textView.text = getString(R.string.to_high)
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_EC6657))
            }

            2 -> {
                textView.text = getString(R.string.to_low)
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_4EACFF))
            }

            else -> {
                textView.text = getString(R.string.bp_level_normal)
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_75D26D))
            }
        }
    }
}
