/*
 * Binds home-screen health cards in a multi-type list: the init block maps each item type to an
 * inflater for its view binding, and convert then branches on which binding the holder actually
 * holds. Cards with data are filled by one shared ShowCardHelper, and the normal layout is further
 * split by dataType. The two placeholder layouts get a title, subtitle, description and icon
 * chosen here by dataType. An item's type picks the layout and its dataType picks the content, and
 * the two must match for a branch to draw anything.
 */
package lenovo.thinkplus.watch.health.view.home.card

import androidx.viewbinding.ViewBinding
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemHolderBoBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderHeartBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderNormalBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderSleepBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderSportBinding
import lenovo.thinkplus.watch.health.databinding.LayoutNoneBinding
import lenovo.thinkplus.watch.health.databinding.LayoutNoneOBinding
import lenovo.thinkplus.watch.health.databinding.ItemHomeEditLayoutBinding

class HealthDataAdapter : BaseMultiAdapter<HealthMultiItemEntity>() {
    /**
     * A single helper instance is reused for every bound card of every type.
     */
    private val showCardHelp = ShowCardHelper()
    override fun convert(holder: BaseViewHolder<ViewBinding>, item: HealthMultiItemEntity) {
        // Logs the size of the item's data list rather than its records, which is enough to trace
        // which dataType reached which layout.
        LogUtils.i(
            "HealthDataAdapter",
            "data = " + item.entity.size + " ; dataType = " + item.dataType + " ; type = " + item.type
        )
        // Dispatch is on the binding's runtime class, which follows from the type registered in
        // init; for example an item with type 13 (BO_LAYOUT) is inflated as ItemHolderBoBinding
        // and ends up in showBloodOxygen.
        when (val mBinding = holder.binding) {
            is LayoutNoneOBinding -> {
                initEmptyOther(mBinding, item.dataType)
            }
            is LayoutNoneBinding -> {
                initEmpty(mBinding, item.dataType)
            }
            is ItemHolderSportBinding -> {
                showCardHelp.showSport(mBinding, item)
            }
            is ItemHolderBoBinding -> {
                showCardHelp.showBloodOxygen(mBinding, item)
            }
            is ItemHolderHeartBinding -> {
                showCardHelp.showHeart(mBinding, item)
            }
            is ItemHolderNormalBinding -> {
                // Normal cards are shared by weight (3), blood pressure (4) and breath (9)
                when (item.dataType) {
                    3 -> {
                        showCardHelp.showWeight(mBinding, item)
                    }
                    4 -> {
                        showCardHelp.showBloodPressure(mBinding, item)
                    }
                    9 -> {
                        showCardHelp.showBreath(mBinding, item)
                    }
                }
            }
            is ItemHolderSleepBinding -> {
                showCardHelp.showSleep(mBinding, item)
            }
        }
    }

    /**
     * Fills the large placeholder; only dataType 0 is handled, with the sport title, description
     * and icon and an empty subtitle, and other values set nothing.
     */
    private fun initEmptyOther(binding: LayoutNoneOBinding, dataType: Int) {
        when (dataType) {
            0 -> {
                setNoneDataOther(
                    binding,
                    context.getString(R.string.home_yundongjilv),
                    "",
                    context.getString(R.string.home_sport_desc),
                    R.drawable.ic_sport_card
                )
            }
        }
    }

    /**
     * Fills the small placeholder by dataType: 1, 2, 5 and 9 each choose a title, subtitle,
     * subtitle background, description and icon; any other value changes only the title's selected
     * state.
     */
    private fun initEmpty(binding: LayoutNoneBinding, dataType: Int) {
        // TextView only runs a marquee while selected, so this matters if the layout uses marquee
        // ellipsizing; it runs before the switch and so applies even when no branch matches.
        binding.tvHolderTitle.isSelected = true
        when (dataType) {
            2 -> {
                setNoneData(
                    binding,
                    context.getString(R.string.heart_health),
                    context.getString(R.string.Heart_rate_recording),
                    R.drawable.shape_f9dee7_14,
                    context.getString(R.string.heart_desc),
                    R.drawable.ic_heart_card
                )
            }
            1 -> {
                setNoneData(
                    binding,
                    context.getString(R.string.sleep),
                    context.getString(R.string.new_home_c_sleep),
                    R.drawable.shape_e9e7f4_14,
                    context.getString(R.string.sleep_desc),
                    R.drawable.icon_sleep_card
                )
            }
            5 -> {
                setNoneData(
                    binding,
                    context.getString(R.string.home_xueyang),
                    context.getString(R.string.know_bo),
                    R.drawable.shape_fbe7de_14,
                    context.getString(R.string.bloodOxygen_desc),
                    R.drawable.ic_bo_card
                )
            }
            // dataType 9 is also handled in the normal-card branch, so the same kind can show a
            // filled card or this placeholder depending on the item's type.
            9 -> {
                setNoneData(
                    binding,
                    context.getString(R.string.tip_21_0628_liu_1),
                    context.getString(R.string.know_breath),
                    R.drawable.shape_cafbf7_14,
                    context.getString(R.string.home_breathing_d),
                    R.drawable.ic_breath_card
                )
            }
        }
    }

    /**
     * The shape resource becomes the subtitle's background, while the other values go straight
     * into their views.
     */
    private fun setNoneData(
        mBinding: LayoutNoneBinding,
        title: String,
        subTitle: String,
        shape: Int,
        desc: String,
        icon: Int
    ) {
        mBinding.tvHolderTitle.text = title
        mBinding.tvHolderSubTitle.text = subTitle
        mBinding.tvHolderSubTitle.setBackgroundResource(shape)
        mBinding.tvHolderSubDesc.text = desc
        mBinding.ivNone.setImageResource(icon)
    }

    /**
     * Counterpart of setNoneData for the large placeholder, with no subtitle background; the icon
     * goes into ivIcon rather than ivNone.
     */
    private fun setNoneDataOther(
        mBinding: LayoutNoneOBinding,
        title: String,
        subTitle: String,
        desc: String,
        icon: Int
    ) {
        mBinding.tvHolderTitle.text = title
        mBinding.tvHolderSubTitle.text = subTitle
        mBinding.tvHolderSubDesc.text = desc
        mBinding.ivIcon.setImageResource(icon)
    }

    /**
     * Each call maps an item type to the inflater for its binding; the normal layout is keyed by
     * the literal 0, which equals NORMAL_LAYOUT.
     */
    init {
        addViewBinding(0, ItemHolderNormalBinding::inflate)
        addViewBinding(HealthMultiItemEntity.SLEEP_LAYOUT, ItemHolderSleepBinding::inflate)
        addViewBinding(HealthMultiItemEntity.BO_LAYOUT, ItemHolderBoBinding::inflate)
        addViewBinding(HealthMultiItemEntity.HEART_LAYOUT, ItemHolderHeartBinding::inflate)
        addViewBinding(HealthMultiItemEntity.NONE_LAYOUT, LayoutNoneBinding::inflate)
        addViewBinding(HealthMultiItemEntity.BIG_NONE_LAYOUT, LayoutNoneOBinding::inflate)
        addViewBinding(HealthMultiItemEntity.EDIT_LAYOUT, ItemHomeEditLayoutBinding::inflate)
        addViewBinding(HealthMultiItemEntity.SPORT_LAYOUT, ItemHolderSportBinding::inflate)
        // Registers the start view's id for child clicks, so taps on it are reported through the
        // adapter's child click handling.
        addChildClickViewIds(R.id.tv_holder_start)
    }
}
