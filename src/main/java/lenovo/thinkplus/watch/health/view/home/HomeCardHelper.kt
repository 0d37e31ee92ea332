/*
 * Wires the home page card list: an adapter plus a cardList of entities, with click, child-click
 * and long-click handlers that route each card by its type and dataType. A card may go to a detail
 * screen, run a direct action or open an edit dialog. An activity-result launcher opens the card
 * editor and reloads the fragment's card data when the editor returns RESULT_OK. Child and long
 * clicks index cardList while item clicks index the adapter's data, so both must hold the same
 * cards in the same order. Hiding an operation card removes it from cardList, refreshes the
 * adapter and records the hide in OptCardMgr.
 */
package lenovo.thinkplus.watch.health.view.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.CopyOnWriteArrayList
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.event.NavigationEvent
import lenovo.thinkplus.common.event.NavigationType
import lenovo.thinkplus.common.network.entity.opts.HomeOptCardModel
import lenovo.thinkplus.common.storage.MenstrualManager
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.breathe.BreatheActivity
import lenovo.thinkplus.feature.health.menstrual.MenstrualActivity
import lenovo.thinkplus.feature.health.menstrual.MenstrualWelcomeActivity
import lenovo.thinkplus.feature.health.weight.WeightAddActivity
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.home.card.HealthDataAdapter
import lenovo.thinkplus.watch.health.view.home.card.HealthMultiItemEntity
import lenovo.thinkplus.watch.health.view.home.dialog.EditCardDialog

class HomeCardHelper constructor(private val mFragment: HomePageFragment) {
    private val mContext: Context = mFragment.mContext
    val mAdapter: HealthDataAdapter = HealthDataAdapter()
    /**
     * Copy-on-write, so iterating it, as find does in the hide callback, is not disturbed by
     * concurrent changes; it feeds child clicks, long clicks and setList after a hide.
     */
    val cardList = CopyOnWriteArrayList<HealthMultiItemEntity>()
    /**
     * Registered while the helper is constructed; the result API throws if this happens after the
     * fragment has reached STARTED, so the helper must be created early in the fragment's
     * lifecycle.
     */
    private val editCardLaunch = mFragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            mFragment.mViewModel.initCardData()
        }
    }

    fun initAdapter() {
        mAdapter.setOnItemClickListener{ adapter, view, position ->
            if (!mFragment.mViewModel.hasUser(mContext)) return@setOnItemClickListener
            val item = mAdapter.data[position]
            // Type -1 is the "edit cards" entry
            if (item.type == -1) {
                val intent = Intent(mContext, EditHomeCardActivity::class.java)
                editCardLaunch.launch(intent)
                // mContext is cast to Activity here and again at the end, so the fragment's
                // context must be an activity.
                MyApp.showAd(mContext as Activity)
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            // When the card has entities, the first is cast to HealthData and its time goes to the
            // detail screen as lastTime.
            if (item.entity.size > 0) {
                val data = item.entity[0] as HealthData
                bundle.putLong("lastTime", data.time)
            }
            // dataType picks the destination: 0 opens the sport list with type 0, 1 sleep, 2
            // heart, 5 the "/health/bo" route and 9 the breathe screen. For 12, the menstrual
            // screen opens if MenstrualManager has data, otherwise its welcome screen. Any other
            // value navigates nowhere but still reaches showAd below.
            when (item.dataType) {
                0 -> {
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_SPORT)
                    bundle.putInt("type", 0)
                    Navigator.start(mContext, "/sportPage/list", bundle)
                }
                1 -> {
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_SLEEP)
                    Navigator.start(mContext, "/health/sleep", bundle)
                }
                2 -> {
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_HEART)
                    Navigator.start(mContext, "/health/heart", bundle)
                }
                5 -> {
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_OXYGEN)
                    Navigator.start(mContext, "/health/bo", bundle)
                }
                9 -> {
                    PageEventManager.get()
                        .onEventMessage(PageEventConstants.EVENT_HOME_RESPIRATORY_RATE)
                    Navigator.start(mContext, BreatheActivity::class.java, bundle)
                }
                12 -> {
                    if (MenstrualManager.hasData()) {
                        Navigator.start(mContext, MenstrualActivity::class.java)
                    } else {
                        Navigator.start(mContext, MenstrualWelcomeActivity::class.java)
                    }
                }
            }
            MyApp.showAd(mContext as Activity)
        }

        // Child-view taps run a direct action. 0 posts a GO_RUN navigation event, 1 and 2 open
        // sleep and heart without lastTime, and 3 opens weight entry. Other values do nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = cardList[position]
            when(entity.dataType){
                0->{
                    EventMgr.getNavigationEvent().post(
                        NavigationEvent.createEvent(NavigationType.GO_RUN)
                    )
                }
                1->{
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_SLEEP)
                    Navigator.start(mContext,"/health/sleep")
                }
                2->{
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_HEART)
                    Navigator.start(mContext,"/health/heart")

                }
                3->{
                    Navigator.start(mContext,WeightAddActivity::class.java)
                }
            }
        }

        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val entity = cardList[position]
            // Returning false leaves the long press unconsumed for the edit entry, so it gets no
            // dialog.
            if (entity.type == -1) return@setOnItemLongClickListener false
            // Type 12 is an operation card
            if (entity.type == 12) {
                // A type-12 entity must carry a HomeOptCardModel in otherEntity, or this cast
                // throws.
                val model = entity.otherEntity as HomeOptCardModel
                showEditPotCardDialog(model.id)
                return@setOnItemLongClickListener true
            }
            showEditCardDialog(entity.dataType)
            true
        }
    }

    private fun showEditCardDialog(dataType: Int) {
        EditCardDialog(dataType, mContext).show()
    }

    private fun showEditPotCardDialog(optCardId: Int) {
        val dialog = CommonBottomTipDialog(
            mContext,
            mContext.getString(R.string.tip_21_1129_15),
            mContext.getString(R.string.opt_card_no_show),
            arrayOf(
                mContext.getString(R.string.btn_cancel),
                mContext.getString(R.string.opt_card_no_show_day)
            )
        )
        // Removes the first type-12 card with this id, rebinds the adapter and stores the hide
        // time; the hide is stored even when no matching card is found.
        dialog.setCallBack {
            cardList.find {entity ->
                entity.type==12 && (entity.otherEntity as HomeOptCardModel).id==optCardId
            }?.also {
                cardList.remove(it)
            }
            mAdapter.setList(cardList)
            OptCardMgr.saveHideOptCard(optCardId)
        }
        dialog.show()
    }
}
