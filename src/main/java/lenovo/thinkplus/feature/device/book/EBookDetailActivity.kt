/*
 * Screen showing one e-book's details, with its id taken from the launching intent. The id is read
 * in initData, and loadData then asks EBookViewModel for the detail. The observer fills the title,
 * author, size, description and cover when the detail arrives. startInstall reuses that same
 * cached detail, so an install can only go ahead after a detail has been received.
 */
package lenovo.thinkplus.feature.device.book

import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityEbookDetailBinding

class EBookDetailActivity : BaseEBookActivity<EBookViewModel, ActivityEbookDetailBinding>() {

    var eBookId: Long = 0

    override fun initData() {
        super.initData()
        // Read under the same "param_1" key EBookListActivity puts the id into. If the extra is
        // absent, the id falls back to 0, and 0 is still requested.
        eBookId = intent.getLongExtra("param_1", 0)
    }

    override fun initViews() {
        super.initViews()

        mBinding.titleBar.setCallBack {
            finish()
        }

        mBinding.addTv.setOnClickListener {
            startEBook()
            // Set to 0 here, while the list screen sets -1 after the same call.
            mCurrentPosition = 0
        }
    }

    override fun loadData() {
        super.loadData()

        mViewModel.requestEBookDetail(eBookId)
    }

    override fun addObserve() {
        super.addObserve()

        mViewModel.eBookDetailLiveData.observe(this) {
            // Posts the view updates to the main thread before the labels and cover are set.
            runOnUiThread {
                mBinding.tvTitle.text = it.name
                mBinding.tvAuthor.text = getString(R.string.author_tip, it.author)
                mBinding.tvSize.text = getString(R.string.size_tip, CommonUtil.Kb2Mb(it.fileSize))
                mBinding.tvDesc.text = it.summary
                ImageUtil.load(mBinding.ivIcon, it.cover)
            }
        }
    }

    override fun showLoading() {
        super.showLoading()

        Loading2Dialog.showLoading(this);
    }

    override fun dismissLoading() {
        super.dismissLoading()

        Loading2Dialog.dismissLoading()
    }

    override fun startInstall() {
        super.startInstall()

        // If no detail has arrived yet, the value is null and the method returns without
        // installing.
        val value = mViewModel.eBookDetailLiveData.value ?: return
        startInstall(value)
    }

}
