/*
 * Binds annual goal rows into three layouts registered under view types 1, 2 and 3, and convert
 * picks its work by the binding class the holder carries. Progress rows turn the entity's current,
 * initial and goal values into a percentage, cap it at 100 and draw it on the circular view. They
 * then show the current and target figures, converted for the user's unit setting and formatted by
 * goal type. The other two layouts only show the name, a keep count and the icon.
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
import lenovo.thinkplus.feature.user.databinding.ItemAnnualGoalBinding
import lenovo.thinkplus.feature.user.databinding.ItemAnnualGoalProgressBinding
import lenovo.thinkplus.feature.user.databinding.ItemAnnualGoalSingleBinding
import lenovo.thinkplus.feature.user.goals.bean.AnnualMultiItemEntity
import lenovo.thinkplus.feature.user.goals.util.GoalsUtils

class AnnualGoalAdapter : BaseMultiAdapter<AnnualMultiItemEntity>() {
    init {
        // Each number is paired with one binding class, and convert branches on the binding class,
        // not on the number.
        addViewBinding(1, ItemAnnualGoalProgressBinding::inflate)
        addViewBinding(2, ItemAnnualGoalBinding::inflate)
        addViewBinding(3, ItemAnnualGoalSingleBinding::inflate)
    }
    override fun convert(holder: BaseViewHolder<ViewBinding>, item: AnnualMultiItemEntity) {
        val viewBinding = holder.binding
        if (viewBinding is ItemAnnualGoalProgressBinding){
            Glide.with(context).load(item.entity.goalLocalIcon).into(viewBinding.ivAnnualGoalTypeIcon)
            viewBinding.tvAnnualGoalType.text = item.entity.goalName
            // initialData holds the current value and initialValue the starting point; a missing
            // current value is treated as 0.
            val initialData = item.entity.currentValue ?: 0f
            val targetData = item.entity.goalValue
            val initialValue = item.entity.initialValue
            val process = when(item.entity.goalType){
                // Weight goals count progress from the initial value toward the target, in either direction
                5 ->{
                    // Hitting the target exactly gives 100 before any division is done. Example:
                    // start 80, target 70, current 75 gives (80-75)/(80-70)*100 = 50. If start
                    // equals target but current differs, neither branch matches and the result is
                    // 0, so there is no division by zero. Moving away from the target also gives
                    // 0.
                    if (initialData == targetData)   {
                        100
                    }else if (initialValue > targetData && initialData < initialValue){
                        ((initialValue - initialData) / ((initialValue - targetData) * 1f) * 100f).roundToInt()
                    }else if (initialValue < targetData && initialData > initialValue){
                        ((initialData-initialValue) / ((targetData - initialValue) * 1f ) * 100f).roundToInt()
                    }else 0
                }
                else ->{
                    // Other types use a plain current-to-goal ratio: 12 of 10 gives 120, which is
                    // capped below. A goal of zero or less gives 0 instead of dividing.
                    if (targetData > 0f) ((initialData / (targetData * 1f)) * 100f).roundToInt() else 0
                }
            }
            // Overshoot, such as a weight of 65 when going from 80 toward 70 (150), is capped so
            // the ring and the label never pass 100.
            val finalProcess = if (process > 100){
                100
            }else process
            viewBinding.viewCircleProgress.setProgressA(finalProcess,true)
            viewBinding.viewCircleProgress.setProgressAColor(ContextCompat.getColor(context,item.entity.goalColor))
            SpanUtils.with(viewBinding.viewAnnualProgressValue).append(finalProcess.toString()).append("%").create()

            // The percentage above uses the stored values; only the displayed figures go through
            // conversion.
            var initialValueD = initialData
            var targetDataD = targetData
            // With unit setting 2, types 1 and 4 go through kmToMile and type 5 through kgToLb;
            // any other type or setting keeps the stored values.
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


            // Types that GoalsUtils.isDecimal accepts show one decimal place; the rest are rounded
            // to whole numbers.
            val initialValueStr = if (GoalsUtils.isDecimal(item.entity.goalType)) NumberUtils.format(initialValueD,1) else initialValueD.roundToInt().toString()
            viewBinding.tvAnnualData.text = initialValueStr
            val targetDataStr = if (GoalsUtils.isDecimal(item.entity.goalType)) NumberUtils.format(targetDataD,1) else targetDataD.roundToInt().toString()
            // Builds the text "/", then the target, a space and goalUnit, placed after the current
            // figure shown in tvAnnualData.
            SpanUtils.with(viewBinding.tvAnnualUnit).append("/").append(targetDataStr).append(" ").append(item.entity.goalUnit).create()

        }else if (viewBinding is ItemAnnualGoalBinding){
            // Layouts 2 and 3 fill the same three fields; only the inflated layout differs.
            viewBinding.tvAnnualGoalTitle.text = item.entity.goalName
            viewBinding.tvAnnualGoalCount.text = context.getString(R.string.goal_insist_on,item.entity.keepNum)
            Glide.with(context).load(item.entity.goalLocalIcon).into(viewBinding.ivAnnualGoalIconBottom)
        }else if (viewBinding is ItemAnnualGoalSingleBinding){
            viewBinding.tvAnnualGoalTitle.text = item.entity.goalName
            viewBinding.tvAnnualGoalCount.text = context.getString(R.string.goal_insist_on,item.entity.keepNum)
            Glide.with(context).load(item.entity.goalLocalIcon).into(viewBinding.ivAnnualGoalIconBottom)
        }
    }
}
