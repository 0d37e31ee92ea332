/*
 * Lets the user create or edit an annual goal of a given type. Values are stored in km or kg and
 * shown in miles or pounds when the user's unit setting asks for it. initViews reads the GoalBean
 * and edit flag from the arguments, converts and fills the current and target fields, and wires
 * watchers that enable the save button. The save click converts the values back and passes them to
 * the view model. Weight goals (type 5) check both fields against a fixed range, while other types
 * check the target against a minimum taken from the statistics loaded in loadData. Observers
 * finish the screen after a successful save and show the statistics total.
 */
package lenovo.thinkplus.feature.user.goals.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SpanUtils
import kotlin.math.roundToInt
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.goal.GoalBean
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.FragmentAnnualGoalsBinding
import lenovo.thinkplus.feature.user.goals.activity.AnnualDetailActivity
import lenovo.thinkplus.feature.user.goals.util.GoalsUtils
import lenovo.thinkplus.feature.user.goals.util.PointLengthFilter
import lenovo.thinkplus.feature.user.goals.viewmodel.AnnualGoalViewModel

class AnnualGoalEditFragment : BaseFragment<AnnualGoalViewModel,FragmentAnnualGoalsBinding>() {

    /**
     * Chooses the save button label and, after a successful save, whether the detail screen is
     * opened.
     */
    private var isEdit = false
    private var entity : GoalBean = GoalBean()
    /**
     * False only when UserDao.getUnit() returns 2. It drives the mile conversion for types 1 and 4
     * and the pound conversion for type 5.
     */
    private var isKmUnit = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Precondition: "param_1" must hold a GoalBean, because the cast runs even when arguments
        // is null.
        entity = arguments?.getSerializable("param_1") as GoalBean
        isEdit = arguments?.getBoolean("param_2") ?: false
        mBinding.tvSaveAnnual.text = getString(if (isEdit) R.string.confirm_modification  else R.string.save_goal)
        mBinding.tvAnnual1Unit.text = getString(mViewModel.getAnnualUnit(entity.goalType))
        mBinding.tvAnnual2Unit.text = getString(mViewModel.getAnnualUnit(entity.goalType))
        isKmUnit = UserDao.getUnit() != 2
        // Stored values are metric, so they are converted here for display only.
        var currentValue = entity.currentValue ?: 0f
        var goalValue = entity.goalValue
        if (!isKmUnit){
            when(entity.goalType) {
                1, 4 -> {
                    currentValue = UnitConvertUtils.kmToMile(currentValue)
                    goalValue = UnitConvertUtils.kmToMile(goalValue)
                }
                5 -> {
                    currentValue = UnitConvertUtils.kgToLb(currentValue)
                    goalValue = UnitConvertUtils.kgToLb(goalValue)
                }
            }
        }
        // Zero or negative values leave the field empty. Decimal types keep one decimal place, and
        // the rest are rounded, so 12.6 becomes "13".
        val currentGoal = if (currentValue > 0) {
            if (GoalsUtils.isDecimal(entity.goalType)) NumberUtils.formatNumber(currentValue, 1).toString() else currentValue.roundToInt().toString()
        }else{
            ""
        }
        val currentTarget = if (goalValue > 0) {
            if (GoalsUtils.isDecimal(entity.goalType)) NumberUtils.formatNumber(goalValue, 1).toString() else goalValue.roundToInt().toString()
        }else{
            ""
        }

        // The header shows "--" until a positive target exists.
        updateGoalText( if (goalValue > 0) currentTarget else "--")

        mBinding.annual1Edt.setText(currentGoal)
        mBinding.annual1Edt.filters = arrayListOf(PointLengthFilter()).toTypedArray()
        mBinding.annual1Edt.inputType = if (GoalsUtils.isDecimal(entity.goalType)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else  InputType.TYPE_CLASS_NUMBER
        mBinding.annual2Edt.setText(currentTarget)
        mBinding.annual2Edt.filters = arrayListOf(PointLengthFilter()).toTypedArray()
        mBinding.annual2Edt.inputType = if (GoalsUtils.isDecimal(entity.goalType)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else  InputType.TYPE_CLASS_NUMBER

        // Weight goals hide the yearly header and total, show the current-value field, and relabel
        // both fields.
        if (entity.goalType == 5){
            mBinding.annualYearTv.visibility = View.GONE
            mBinding.annualTotalTv.visibility = View.GONE
            mBinding.annual1Layout.visibility = View.VISIBLE
            mBinding.tvAnnual1Desc.text = getString(R.string.current_weight)
            mBinding.tvAnnual2Desc.text = getString(R.string.target_weight)
        }

        // Any edit to the first field recomputes the button from the weight range check, whatever
        // the goal type.
        mBinding.annual1Edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mBinding.tvSaveAnnual.isEnabled = isWeightSaveEnable()
            }
        })

        mBinding.annual2Edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Target edits run the full validation, which also refreshes the header and the
                // monthly hint.
                updateTextChange(s.toString())
            }

        })

        mBinding.tvSaveAnnual.setOnClickListener {

            var annual = mBinding.annual1Edt.text.toString()
            var gold = mBinding.annual2Edt.text.toString()
            // Values are converted back to km or kg before sending, and an empty field counts as
            // 0.
            if (!isKmUnit) {
                when(entity.goalType) {
                    1, 4 -> {
                        annual = UnitConvertUtils.Mile2Km(if (TextUtils.isEmpty(annual)) 0f else annual.toFloat()).toString()
                        gold = UnitConvertUtils.Mile2Km(if (TextUtils.isEmpty(gold)) 0f else gold.toFloat()).toString()
                    }
                    5 -> {
                        annual = UnitConvertUtils.lbToKg(if (TextUtils.isEmpty(annual)) 0f else annual.toFloat()).toString()
                        gold = UnitConvertUtils.lbToKg(if (TextUtils.isEmpty(gold)) 0f else gold.toFloat()).toString()
                    }
                }
            }
            // Arguments are the goal type, then the target (one decimal or rounded, by type), then
            // the current value (0 when empty, otherwise one decimal).
            mViewModel.setAnnualGoal(
                entity.goalType,
                if (GoalsUtils.isDecimal(entity.goalType)) NumberUtils.formatNumber(gold.toFloat(), 1) else gold.toFloat().roundToInt(),
                if (TextUtils.isEmpty(annual)) 0 else NumberUtils.formatNumber(annual.toFloat(), 1)
            )
        }

        // Runs validation once on the prefilled target so the button state and hints match it
        // before the user types.
        updateTextChange(mBinding.annual2Edt.text.toString())

    }

    override fun loadData() {
        super.loadData()
        // Weight goals skip the statistics request, so their validation never reads that LiveData.
        if (entity.goalType != 5) {
            mViewModel.getGoalStatisticsData(entity.goalType)
        }
    }

    override fun addObserve() {
        super.addObserve()
        // Acts only on a true result. A new goal opens AnnualDetailActivity with the goal type,
        // then event 4 is posted and the activity finishes with RESULT_OK.
        mViewModel.setAnnualGoalResult.observe(this, Observer {
            if (!it) return@Observer
            if (!isEdit) {
                val bundle = Bundle()
                bundle.putInt("param_1", entity.goalType)
                Navigator.start(mContext, AnnualDetailActivity::class.java, bundle)
            }
            EventMgr.getCommonEvent().post(4)
            lifecycleActivity?.setResult(Activity.RESULT_OK)
            lifecycleActivity?.finish()
        })

        mViewModel.goalStatisticsLiveData.observe(this, Observer {
            // lastData is metric and is converted like the input fields before it is formatted.
            val currentCount = when(entity.goalType){
                1, 4 -> {
                    if (isKmUnit) it.lastData else UnitConvertUtils.kmToMile(it.lastData.toFloat()).toDouble()
                }
                5 -> {
                    if (isKmUnit) it.lastData else UnitConvertUtils.kgToLb(it.lastData.toFloat()).toDouble()
                }
                else -> {
                    it.lastData
                }
            }
            SpanUtils.with(mBinding.annualTotalTv)
                .append(getString(mViewModel.getAnnualTotalDesc(entity.goalType))).append("  ")
                .append(if (GoalsUtils.isDecimal(entity.goalType)) NumberUtils.format(currentCount,1) else currentCount.roundToInt().toString()).append("  ")
                .append(getString(mViewModel.getAnnualUnit(entity.goalType)))
                .create()
        })
    }

    override fun showLoading() {
        super.showLoading()
        Loading2Dialog.showLoading(mContext)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        Loading2Dialog.dismissLoading()
    }

    /**
     * Builds the header as "label  goal  unit". The goal string is shown exactly as given, in the
     * display unit.
     */
    private fun updateGoalText(goal : String) {
        SpanUtils.with(mBinding.annualYearTv)
            .append(getString(R.string.annual_year_target)).append("  ")
            .append(goal).append("  ")
            .append(getString(mViewModel.getAnnualUnit(entity.goalType)))
            .create()
    }

    /**
     * Validates the target text and sets the button, hint visibility and header. Weight goals use
     * the range check instead.
     */
    private fun updateTextChange(content : String) {
        if (entity.goalType == 5) {
            mBinding.tvSaveAnnual.isEnabled = isWeightSaveEnable()
            return
        }
        if (TextUtils.isEmpty(content)) {
            mBinding.tvSaveAnnual.isEnabled = false
            mBinding.annualTotalTv.visibility = View.VISIBLE
            mBinding.goalToLowTv.visibility = View.GONE
            mBinding.goalAchievementDesc.visibility = View.GONE
            updateGoalText( "--")
            return
        }
        // The text is parsed in the display unit and converted to metric, so it can be compared
        // with the metric minimum and maximum.
        var data = content.toFloat()
        if (!isKmUnit) {
            when(entity.goalType) {
                1, 4 -> data = UnitConvertUtils.Mile2Km(data)
                5 -> data = UnitConvertUtils.lbToKg(data)
            }
        }
        val goalStatistics = mViewModel.goalStatisticsLiveData.value
        // Lowest accepted goal, derived from the current statistics
        var minGoal = 0
        val currentData = goalStatistics?.currentData ?: 0.0
        // Worked values for this step. Type 1 with currentData 37.8 gives 37 + 2 = 39. Type 2 with
        // 1234 gives (12 + 1) * 100 = 1300. Type 3 with 57 gives (5 + 1) * 10 + 30 = 90. Before
        // statistics arrive, currentData is 0, so the minimums are 2, 100 and 40. Other types keep
        // 0.
        when (entity.goalType) {
            1 -> {
                minGoal = currentData.toInt() + 2
            }
            2 -> {
                minGoal = (currentData.toInt() / 100 + 1) * 100
            }
            3 -> {
                minGoal = (currentData.toInt() / 10 + 1) * 10 + 30
            }
            4 -> {
                minGoal = currentData.toInt() + 2
            }
        }
        // The range is inclusive at both ends. For type 2 with a minimum of 1300, an entry of 1300
        // is accepted and 1299 is rejected as too low.
        if (data in minGoal.toFloat()..getGoalMaxData(entity.goalType)) {
            mBinding.tvSaveAnnual.isEnabled = true
            mBinding.annualTotalTv.visibility = View.GONE
            mBinding.goalToLowTv.visibility = View.GONE
            mBinding.goalAchievementDesc.visibility = View.VISIBLE
            SpanUtils.with(mBinding.goalAchievementDesc)
                .append(getString(mViewModel.getAnnualAchievementDesc(entity.goalType)))
                .append(NumberUtils.formatNumber(content.toFloat() / 12f, 2).toString())
                .append(getString(mViewModel.getAnnualUnit(entity.goalType))).append(", ")
                .append(getString(R.string.achieve_goal))
                .create()

            updateGoalText( content)
        } else {
            mBinding.tvSaveAnnual.isEnabled = false
            mBinding.annualTotalTv.visibility = View.GONE
            mBinding.goalToLowTv.visibility = View.VISIBLE
            // Any rejected value that is not below the minimum must be above the per-type maximum.
            mBinding.goalToLowTv.setText(if (data < minGoal)R.string.annual_goal_to_low else R.string.annual_goal_to_high)
            mBinding.goalAchievementDesc.visibility = View.GONE
            updateGoalText( content)
        }
    }

    /**
     * Converts the kg bounds to pounds when the imperial setting is active. The name aside, no
     * distance conversion happens here.
     */
    private fun getWeightUnitData(data : Float) : Float {
        return if (isKmUnit) data else UnitConvertUtils.kgToLb(data)
    }

    /**
     * Both fields must be non-empty and lie between 10 and 300 kg, or the pound equivalents.
     * Because && short-circuits, toFloat only runs on non-empty text.
     */
    private fun isWeightSaveEnable() : Boolean{
        return !TextUtils.isEmpty(mBinding.annual1Edt.text.toString())
                && mBinding.annual1Edt.text.toString().toFloat() >= getWeightUnitData(10f)
                && mBinding.annual1Edt.text.toString().toFloat() <= getWeightUnitData(300f)
                && !TextUtils.isEmpty(mBinding.annual2Edt.text.toString())
                && mBinding.annual2Edt.text.toString().toFloat() >= getWeightUnitData(10f)
                && mBinding.annual2Edt.text.toString().toFloat() <= getWeightUnitData(300f)
    }

    /**
     * These upper limits are compared against the metric value after conversion. Type 2 allows
     * 9999999, type 4 allows 999999, and every other type allows 99999.
     */
    private fun getGoalMaxData(goalType : Int) : Float {
        return when(goalType){
            2 -> 9999999f
            4 -> 999999f
            else -> 99999f
        }
    }

}
