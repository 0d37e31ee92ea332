/*
 * Shows the user's messages in a list with pull-to-refresh and load-more paging. mPage is shared
 * state: a refresh resets it to 1, a load-more increments it, and loadMsgData sends it together
 * with the user's createTime to the view model. Results come back through msgLiveData, whose
 * observer reads mPage to choose between showing the empty view and turning off load-more. Tapping
 * an item passes its jumpVo to the transfer route and records a click event with the message id.
 */
package lenovo.thinkplus.watch.health.view.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.watch.health.databinding.ActivityMessageCenterBinding
import lenovo.thinkplus.watch.health.view.adapter.MessageCenterAdapter
import lenovo.thinkplus.watch.health.view.user.viewmodel.MessageCenterViewModel

/**
 * 消息中心界面
 */
class MessageCenterActivity : BaseActivity<MessageCenterViewModel, ActivityMessageCenterBinding>() {
    private var mAdapter = MessageCenterAdapter()
    /**
     * Page numbers are 1-based; 1 is the first page.
     */
    private var mPage = 1

    override fun initViews() {
        super.initViews()

        mBinding.topBar.setCallBack {
            finish()
        }
        mBinding.smartRefreshLayout.setEnableRefresh(true)
        mBinding.smartRefreshLayout.setEnableLoadMore(true)

        // 设置刷新和加载监听
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 1
                loadMsgData()
                // finishRefresh runs as soon as the request is sent, not when the data arrives.
                refreshLayout.finishRefresh()
                // Turns load-more back on, because the observer switches it off when a later page
                // comes back empty.
                mBinding.smartRefreshLayout.setEnableLoadMore(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, right after a refresh mPage is 1, so the first load-more asks for
                // page 2.
                mPage += 1
                loadMsgData()
                refreshLayout.finishLoadMore()
            }
        })

        // 设置点击监听
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as MsgMultipleItem
            // 获取消息实体类
            val model = item.entity

            // 跳转到对应功能界面
            val bundle = Bundle()
            // Only jumpVo is placed in the bundle, under the key "model".
            bundle.putSerializable("model", model.jumpVo)
            Navigator.start(context, "/appPage/transfer", bundle)

            // 点击统计
            PageEventManager.get().onEventMessage(PageEventConstants.MSG_CENTER_02, "${model.id}")
        }
        mBinding.rvMsgCenter.layoutManager = LinearLayoutManager(context)
        mBinding.rvMsgCenter.adapter = mAdapter
    }

    private fun loadMsgData(){
        // Without a stored user no request is sent, although mPage has already been changed by the
        // caller.
        val user = UserDao.getUser() ?: return
        mViewModel.requestMessageData(mPage,user.createTime)
    }

    override fun loadData() {
        super.loadData()
        loadMsgData()
    }

    override fun addObserve() {
        super.addObserve()
        // 刷新消息
        mViewModel.msgLiveData.observe(this, Observer { list ->
            if (CollectionUtils.isEmpty(list)) {
                // An empty first page hides the list and shows the empty view; an empty later page
                // only turns off load-more and leaves the current list in place.
                if (mPage == 1) {
                    mBinding.llNone.visibility = View.VISIBLE
                    mBinding.smartRefreshLayout.visibility = View.GONE
                } else {
                    mBinding.smartRefreshLayout.setEnableLoadMore(false)
                }
                return@Observer
            }

            // Non-empty data shows the list again, in case an earlier empty first page had hidden
            // it.
            mBinding.llNone.visibility = View.GONE
            mBinding.smartRefreshLayout.visibility = View.VISIBLE
            // 刷新列表
            mAdapter.setNewInstance(list)
        })
    }
}
