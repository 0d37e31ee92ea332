/*
 * Shows one finished workout: a headline with distance (or calories), start time, sport type, user
 * name and slowest/fastest pace, then a three-column grid of detail rows built from the same
 * SportData. The host must assign sportData before initData and initViews run; both return early
 * otherwise. initData prepares the track segments, and initViews wires the trail button and fills
 * the views. Only the trail button caches sportData and opens the animated-trail activity, where
 * the data travels through the cache rather than the empty bundle.
 */
package lenovo.thinkplus.feature.sport.framgent

import android.os.Bundle
import android.text.format.DateUtils

import androidx.recyclerview.widget.GridLayoutManager

import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commonui.viewHolder.GridSpacingItemDecoration
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.LocationStatisticsEntity
import lenovo.thinkplus.commponent.module.sport.SportOtherEntity
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.activity.SportDynamicTrailActivity
import lenovo.thinkplus.feature.sport.adapter.SportInfoAdapter
import lenovo.thinkplus.feature.sport.bean.SportInfoBean
import lenovo.thinkplus.feature.sport.databinding.FragmentSportTrailBinding
import lenovo.thinkplus.feature.sport.utils.SportUtils

class SportTrailFragment : BaseFragment<BaseViewModel, FragmentSportTrailBinding>() {

    /**
     * Must be set by the creator before the lifecycle callbacks run; every entry point checks
     * isInitialized because it may be left unset.
     */
    lateinit var sportData: SportData
    /**
     * Gets one entry per location segment, filled by initData; each entry is the segment's own
     * list object, not a copy.
     */
    var list: ArrayList<List<LocationEntity>> = arrayListOf()

    /**
     * Single adapter instance; initInfo replaces its whole data set, so the grid always reflects
     * the latest call.
     */
    private val adapter: SportInfoAdapter = SportInfoAdapter()

    override fun initData() {
        super.initData()
        if (!this::sportData.isInitialized) return
        for ((i, entity) in sportData.mLocationList.withIndex()) {
            // This is the segment's own list, so adding to it below also changes
            // sportData.mLocationList.
            val locationStatisticsList: ArrayList<LocationEntity> = entity.statisticsList
            // A segment with a single point is joined to its neighbour so that a line can be drawn
            if (entity.statisticsList.size == 1) {
                // A lone point borrows the previous segment's last point, appended after it, e.g.
                // segments [[A,B],[C],[D]] turn the middle one into [C,B]; last() needs that
                // previous segment to be non-empty.
                if (i > 0) {
                    val locationListPrv: ArrayList<LocationEntity> = sportData.mLocationList.get(i - 1).statisticsList
                    locationStatisticsList.add(locationListPrv.last())
                }
                // The first segment has no predecessor, so it borrows the next segment's first
                // point instead: [[A],[B,C]] gives [A,B]. With only one segment it stays a single
                // point.
                if (i == 0 && sportData.mLocationList.size > 1) {
                    val locationListNext: ArrayList<LocationEntity> = sportData.mLocationList.get(1).statisticsList
                    locationStatisticsList.add(locationListNext.first())
                }
            }
            list.add(locationStatisticsList)
        }
    }

    override fun initViews() {
        super.initViews()
        if (!this::sportData.isInitialized) return
        // Saves sportData under the cache key before starting the activity, so it is in place when
        // the activity opens.
        mBinding.tvTrail.setOnClickListener {
            val bundle = Bundle()
            CacheManager.saveData("CACHE_SPORT_DATA",sportData)
            Navigator.start(mContext, SportDynamicTrailActivity::class.java,bundle)
            // Only three type values send a page event, and the event fires after navigation has
            // started; any other type just navigates.
            when (sportData.type) {
                256 -> {
                    //户外跑本动迹运动
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_SPORT_OUTDOOR_RUN_TRAJECTORY)
                }
                258 -> {
                    //骑行本动迹运动
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_SPORT_CYCLE_TRAJECTORY)
                }
                259 -> {
                    //徒步本动迹运动
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_SPORT_WALK_TRAJECTORY)
                }
            }
        }
        showData()
        // Three columns with 24dp and 12dp spacing; the grid order is the order in which initInfo
        // adds rows.
        mBinding.detailRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        mBinding.detailRecyclerView.adapter = adapter
        mBinding.detailRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                UIHelper.dp2px(24f),
                UIHelper.dp2px(12f),
            )
        )
        initInfo()
    }

    private fun showData() {
        if (!this::sportData.isInitialized) return
        // When the converted distance is positive, it is shown with two decimals and a unit string
        // chosen by getUnit(). Otherwise the headline falls back to whole calories, or "--" when
        // these round down to zero.
        if (UnitConvertUtils.Km2Mile(sportData.distance / 1000f) > 0) {
            mBinding.tvKm.text = NumberUtils.formatNumberToStr(UnitConvertUtils.Km2Mile(sportData.distance / 1000f), 2)
            mBinding.tvUnit.text =
                getString(if (UnitConvertUtils.getUnit() == 1) R.string.unit_gongli else R.string.mile)
        } else {
            mBinding.tvKm.text = if (sportData.kcal.toInt() > 0) sportData.kcal.toInt().toString() else "--"
            mBinding.tvUnit.text = getString(R.string.course_tip_97)
        }
        // startTime is multiplied by 1000 because DateUtils takes milliseconds, e.g. 1_700_000_000
        // becomes 1_700_000_000_000.
        mBinding.tvTime.text = DateUtils.formatDateTime(context, sportData.startTime * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE)
        mBinding.tvSportType.text = getString(SportTypeHelp.getSportIdName(sportData.type))

        // Blank when no user is stored.
        mBinding.tvUserName.text = UserDao.getUser()?.nickname ?: ""

        //刷新数据
        val isMetric: Boolean = UnitConvertUtils.getUnit() == 1
        val distance = if (isMetric) sportData.distance else sportData.distance
        // For sport category 1003 the slowest and fastest values are turned from pace into speed
        // and shown with two decimals and an hour-based unit. Every other category shows them as
        // formatted pace. The metric setting picks the km or mile pace field.
        if (1003==SportTypeHelp.getSportCategoryID(sportData.type)) {
            mBinding.tvPaceSlowest.text =
                getString(R.string.sport_zuimanx) + NumberUtils.formatNumberToStr(SportUtils.kmSpeedConversion(SportUtils.paceToSpeed(if (isMetric) sportData.otherEntity.slowKmPace else sportData.otherEntity.slowMilePace),true), 2) + getString(if (isMetric) R.string.sport_gonglixiaoshi else R.string.sport_yinglixiaoshi)
            mBinding.tvPaceFastest.text =
                getString(R.string.sport_zuikuaix) + NumberUtils.formatNumberToStr(SportUtils.kmSpeedConversion(SportUtils.paceToSpeed(if (isMetric) sportData.otherEntity.rapidKmPace else sportData.otherEntity.rapidMilePace),true), 2) + getString(if (isMetric) R.string.sport_gonglixiaoshi else R.string.sport_yinglixiaoshi)
        }else {
            mBinding.tvPaceSlowest.text =
                    getString(R.string.sport_zuimanx) + SportUtils.formatPace(SportUtils.paceConversion(if (isMetric) sportData.otherEntity.slowKmPace else sportData.otherEntity.slowMilePace, false))
            mBinding.tvPaceFastest.text =
                    getString(R.string.sport_zuikuaix) + SportUtils.formatPace(SportUtils.paceConversion(if (isMetric) sportData.otherEntity.rapidKmPace else sportData.otherEntity.rapidMilePace, false))
        }
    }

    /**
     * 刷新运动 信息
     */
    private fun initInfo() {
        // Called only from initViews after its isInitialized check, so sportData is assumed set
        // here.
        val isMetric : Boolean = UnitConvertUtils.getUnit() == 1
        val dataList: ArrayList<SportInfoBean> = arrayListOf()
        // The duration row is always the first cell, whatever the sport type.
        dataList.add(
            SportInfoBean(
                SportInfoBean.TYPE_TIME, SportUtils.formatDate(sportData.duration)
            )
        )


        // The calorie row appears only when the headline shows distance; when distance is not
        // positive, showData already puts calories in the headline.
        if (UnitConvertUtils.Km2Mile(sportData.distance / 1000f) > 0) {
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_CALORIE,
                    if (sportData.kcal.toInt() > 0) sportData.kcal.toInt().toString() else "--",
                    getString(R.string.course_tip_97)
                )
            )
        }

        val otherEntity = sportData.otherEntity
        // Zero or negative averages and types without a pace skip the row entirely, so the inner
        // "--" branch is not reached from here. Category 1003 is passed to paceConversion as a
        // flag.
        if (otherEntity.averagePace > 0 && SportTypeHelp.hasAvgPace(sportData.type)) {
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_AVG_PACE,
                    if (otherEntity.averagePace > 0) SportUtils.formatPace(
                        SportUtils.paceConversion(otherEntity.averagePace, isMetric, 1003 ==SportTypeHelp.getSportCategoryID(sportData.type))
                    ) else "--",
                    getString(if (isMetric) R.string.sport_gongli else R.string.sport_yingli)
                )
            )

        }


        // Same gating as pace: the value must be positive and the type must support speed; two
        // decimals are shown.
        if (otherEntity.averageSpeed > 0 && SportTypeHelp.hasAvgSpeed(sportData.type)) {
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_AVG_SPEED,
                    if (otherEntity.averageSpeed > 0) NumberUtils.formatNumberToStr(SportUtils.speedConversion(otherEntity.averageSpeed, isMetric,1003 ==SportTypeHelp.getSportCategoryID(sportData.type)), 2) else "--",
                    getString(if (isMetric) R.string.sport_gonglixiaoshi else R.string.sport_yinglixiaoshi)
                )
            )
        }
        // 有平均频率， 平均步幅
        // 步频
        if (SportTypeHelp.hasAvgCadenceAndStride(sportData.type)) {

            // Cadence, stride and step rows are each added only when their value is positive, so
            // the grid shrinks rather than showing placeholders.
            if (otherEntity.averageCadence > 0) {
                dataList.add(
                    SportInfoBean(
                        SportInfoBean.TYPE_AVG_STEP_FREQUENCY,
                        if (otherEntity.averageCadence > 0) otherEntity.averageCadence.toString() else "--",
                        getString(R.string.sport_bufenzhong)
                    )
                )
            }

            // 步幅
            val averageStepStride = if (sportData.step > 0) UnitConvertUtils.CM2Inch(sportData.distance * 100f / sportData.step).toInt() else 0
            // Stride is distance times 100 divided by steps, then CM2Inch and truncated, e.g. 1000
            // and 1250 steps give 80 before conversion; zero steps yield 0 and skip the row. A
            // value of 200 or more is shown as "--".
            if (averageStepStride > 0) {
                dataList.add(
                    SportInfoBean(
                        SportInfoBean.TYPE_AVG_STRIDE,
                        if (averageStepStride < 200 && averageStepStride > 0) averageStepStride.toString() else "--",
                        getString(if (isMetric) R.string.set_limi else R.string.inch) )
                )
            }

            // 步数
            if (sportData.step > 0) {
                dataList.add(
                    SportInfoBean(
                        SportInfoBean.TYPE_STEP,
                        if (sportData.step > 0) sportData.step.toString() else "--",
                        getString(R.string.qinyou_bu)
                    )
                )
            }
        }
        //  平均心率
        if (otherEntity.averageHeartRate > 0) {
            // Heart rate is added for any sport type when positive, after the type-independent
            // rows.
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_AVG_HEART,
                    if (otherEntity.averageHeartRate > 0) otherEntity.averageHeartRate.toString() else "--",
                    getString(R.string.qinyou_cifenzhong)
                )
            )
        }


        LogUtils.i(TAG, "sport Type " + sportData.type)
        // For this type three rows are always added, even when zero, and each is tagged with
        // sportType so the adapter can tell them apart from rows of the same TYPE used by other
        // sports.
        if (sportData.type == 27) {
            // 游泳相关

                dataList.add(SportInfoBean(SportInfoBean.TYPE_STEP, sportData.step.toString(), getString(R.string.sport_swim_count_unit)).apply { sportType = sportData.type })

                dataList.add(SportInfoBean(SportInfoBean.TYPE_SKIP_COUNT, otherEntity.skipCount.toString(), getString(R.string.tip_21_0721_04)).apply { sportType = sportData.type })

                dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_FREQUENCY, otherEntity.paddleFrequency.toString(), getString(R.string.lrh_21_1027_23)).apply { sportType = sportData.type })

        }

        // 跳绳相关
        if (sportData.type == 65) {
                dataList.add(
                    SportInfoBean(
                        SportInfoBean.TYPE_SKIP_COUNT,
                        otherEntity.skipCount.toString(),
                        getString(R.string.tip_21_0721_04)
                    ).apply { sportType = sportData.type })
                dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_FREQUENCY, otherEntity.paddleFrequency.toString(), getString(R.string.lrh_21_1027_23)).apply { sportType = sportData.type })
        }


        // Four count rows for this type, untagged, all using the same unit string; the stop-before
        // row reads skipComboCount.
        if (sportData.type == 36) {

            // double跳相关
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_SKIP_COUNT,
                    otherEntity.skipCount.toString(),
                    getString(R.string.tip_21_0721_04)
                )
            )
            // skipStopCount feeds the stop-count row.
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_SKIP_STOP_COUNT,
                    otherEntity.skipStopCount.toString(),
                    getString(R.string.tip_21_0721_04)
                )
            )
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_SKIP_STOP_BEFORE_COUNT,
                    otherEntity.skipComboCount.toString(),
                    getString(R.string.tip_21_0721_04)
                )
            )
            dataList.add(
                SportInfoBean(
                    SportInfoBean.TYPE_SKIP_MAX_COMBO_COUNT,
                    otherEntity.skipMaxCount.toString(),
                    getString(R.string.tip_21_0721_04)
                )
            )
        }


        // Four rows for this type: the stroke-count row reads skipCount, followed by frequency,
        // pull time and collection time, all untagged.
        if (sportData.type == 72) {
            // 划船机相关
            //划数
            dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_COUNT, otherEntity.skipCount.toString(),  getString(R.string.tip_21_0721_04)))
            //桨频
            dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_FREQUENCY, otherEntity.paddleFrequency.toString(), getString(R.string.tip_21_0721_04)))
            //拉耗时间
            dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_PULL_TIME, otherEntity.pullTime.toString(),  getString(R.string.tip_21_0721_04)))
            //归耗时间
            dataList.add(SportInfoBean(SportInfoBean.TYPE_PADDLE_COLLECT_TIME, otherEntity.collectionTime.toString(), getString(R.string.tip_21_0721_04)))
        }

        // Replaces the adapter's data with the freshly built list instead of appending to it.
        adapter.setNewInstance(dataList)
    }
}
