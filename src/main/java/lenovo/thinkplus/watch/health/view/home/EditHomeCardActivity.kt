/*
 * Lets the user choose which home cards are shown and in what order, using two lists filled from
 * the view model's showData and noShowData. Shown cards sit in a vertical list that can be
 * reordered by dragging, and hidden cards sit in a two-column grid. Tapping a child view in either
 * list moves that card to the other list. The title bar menu action hands both lists to the view
 * model, returns RESULT_OK and closes.
 */
package lenovo.thinkplus.watch.health.view.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.model.HomeCardModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.SpaceItemDecoration
import lenovo.thinkplus.watch.health.databinding.ActivityEditHomeCardBinding
import lenovo.thinkplus.watch.health.view.home.viewmodel.EditHomeCardViewModel

class EditHomeCardActivity : BaseActivity<EditHomeCardViewModel,ActivityEditHomeCardBinding>() {

    /**
     * Holds the shown cards; whatever order its data has at save time is what saveData passes on.
     */
    private val adapter1: CustomizeHomeAdapter = CustomizeHomeAdapter()
    private val adapter2: CustomizeHomeAdapter = CustomizeHomeAdapter()

    override fun initData() {
        mViewModel.getCard()
    }

    override fun addObserve() {
        // Each emission replaces the whole list with a new mutable copy, so later moves edit the
        // copy and not the view model's list.
        mViewModel.showData.observe(this){
            adapter1.setNewInstance(it.toMutableList())
        }
        mViewModel.noShowData.observe(this){
            adapter2.setNewInstance(it.toMutableList())
        }
    }

    override fun initViews() {
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack{
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                saveData()
            }
        })

        adapter1.draggableModule.isDragEnabled = true
        mBinding.recyclerView.adapter = adapter1
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mBinding.recyclerView.context,RecyclerView.VERTICAL,false)
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration( UIHelper.dp2px(6f)))
        // Only the end of a drag is acted on, and only to log the final position.
        adapter1.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                LogUtils.i("onItemDragEnd position = ${position}")
            }

        })

        mBinding.recyclerview2.adapter = adapter2
        mBinding.recyclerview2.layoutManager = GridLayoutManager(mBinding.recyclerview2.context,2)
        mBinding.recyclerview2.addItemDecoration(SpaceItemDecoration( UIHelper.dp2px(6f)))

        // Move a card from the shown list to the hidden list
        adapter1.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter1.getItem(position)
            // A hidden card gets minus one more than the hidden count before it is added; e.g.
            // with 2 hidden cards the moved card gets -3.
            data.position = -(adapter2.itemCount+1)
            adapter1.remove(data)
            adapter2.addData(data)
        }
        // Move a card from the hidden list back to the shown list
        adapter2.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter2.getItem(position)
            // A returned card gets the shown count plus one, taken before adding; e.g. with 3
            // shown cards it gets 4 and is appended at the end.
            data.position = adapter1.itemCount+1
            adapter1.addData(data)
            adapter2.remove(data)
        }
    }

    private fun saveData() {
        mViewModel.saveData(adapter1.data,adapter2.data)
        // The caller reloads cards only on RESULT_OK; onClickBack finishes with no result, so
        // nothing is saved there.
        this.setResult(RESULT_OK)
        finish()
    }
}
