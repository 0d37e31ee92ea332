/*
 * Binds an annual goal history list made of year header rows (type -99) and goal progress rows
 * (type -100), and convert dispatches on the binding class. Headers put the item's year into a
 * format string. Progress rows work out a capped percentage from the current, initial and goal
 * values, draw it on the circular view, and show the current and target figures converted for the
 * user's unit setting and formatted by goal type.
 */
package lenovo.thinkplus.feature.user.adapter

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import kotlin.math.roundToInt
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ItemAnnualGoalProgressBinding
import lenovo.thinkplus.feature.user.databinding.LayoutAnnualGoalHistoryHeaderBinding
import lenovo.thinkplus.feature.user.goals.bean.GoalHistoryMultiItemEntity
import lenovo.thinkplus.feature.user.goals.util.GoalsUtils

class AnnualGoalHistoryAdapter:BaseMultiAdapter<GoalHistoryMultiItemEntity>() {

    init {
        addViewBinding(-99,LayoutAnnualGoalHistoryHeaderBinding::inflate)
        addViewBinding(-100,ItemAnnualGoalProgressBinding::inflate)
    }

    override fun convert(holder: BaseViewHolder<ViewBinding>, item: GoalHistoryMultiItemEntity) {
        val viewBinding = holder.binding
        if (viewBinding is LayoutAnnualGoalHistoryHeaderBinding){
            // Header rows read only item.year; the entity fields are not used in this branch.
            viewBinding.content.text = context.getString(R.string.annual_goal_tip_5,item.year)
        }else if (viewBinding is ItemAnnualGoalProgressBinding){
            Glide.with(context).load(item.entity.goalLocalIcon).into(viewBinding.ivAnnualGoalTypeIcon)
            viewBinding.tvAnnualGoalType.text = item.entity.goalName
            // A null current value counts as 0; initialValue, not initialData, is the starting
            // point.
            val initialData = item.entity.currentValue ?: 0f
            val targetData = item.entity.goalValue
            val initialValue = item.entity.initialValue
            val process = when(item.entity.goalType){
                // Weight goals count progress from the initial value toward the target, in either direction
                5 ->{
                    // An exact match with the target gives 100. For a rising weight, start 60,
                    // target 70, current 64 gives (64-60)/(70-60)*100 = 40. A start equal to the
                    // target with a different current, or any move away from the target, falls
                    // through to 0, which also avoids dividing by zero.
                    if (initialData == targetData)   {
                        100
                    }else if (initialValue > targetData && initialData < initialValue){
                        ((initialValue - initialData) / ((initialValue - targetData) * 1f) * 100f).roundToInt()
                    }else if (initialValue < targetData && initialData > initialValue){
                        ((initialData-initialValue) / ((targetData - initialValue) * 1f ) * 100f).roundToInt()
                    }else 0
                }
                else ->{
                    // Plain ratio, for example 3 of 4 gives 75; a goal of zero or less gives 0.
                    if (targetData > 0f) ((initialData / (targetData * 1f)) * 100f).roundToInt() else 0
                }
            }
            // Caps overshoot, such as 5 of 4 giving 125, at 100 for both the ring and the percent
            // label.
            val finalProcess = if (process > 100){
                100
            }else process
            viewBinding.viewCircleProgress.setProgressA(finalProcess,true)
            viewBinding.viewCircleProgress.setProgressAColor(
                ContextCompat.getColor(context,item.entity.goalColor))
            SpanUtils.with(viewBinding.viewAnnualProgressValue).append(finalProcess.toString()).append("%").create()

            // Conversion comes after the percentage, so the percentage is always based on the
            // stored values.
            var initialValueD = initialData
            var targetDataD = targetData
            // Unit setting 2 converts types 1 and 4 with kmToMile and type 5 with kgToLb.
            if (UserDao.getUnit() == 2){
                when (item.entity.goalType) {
                    1, 4->{
                        initialValueD = UnitConvertUtils.kmToMile(initialValueD)
                        targetDataD = UnitConvertUtils.kmToMile(targetDataD)
                    }
                    5->{
                        initialValueD = UnitConvertUtils.kgToLb(initialValueD)
                        targetDataD = UnitConvertUtils.kgToLb(targetDataD)
                    }
                }
            }


            // One decimal place for types that isDecimal accepts, otherwise a rounded integer; the
            // same rule applies to the target below.
            val initialValueStr = if (GoalsUtils.isDecimal(item.entity.goalType)) NumberUtils.format(initialValueD,1) else initialValueD.roundToInt().toString()
            viewBinding.tvAnnualData.text = initialValueStr
            val targetDataStr = if (GoalsUtils.isDecimal(item.entity.goalType)) NumberUtils.format(targetDataD,1) else targetDataD.roundToInt().toString()
            // Shows "/target goalUnit" next to the current figure.
            SpanUtils.with(viewBinding.tvAnnualUnit).append("/").append(targetDataStr).append(" ").append(item.entity.goalUnit).create()

        }
    }
}
