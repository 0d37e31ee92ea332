/*
 * Page with a single add button that starts the pick-from-phone flow of BaseEBookActivity.
 */
package lenovo.thinkplus.feature.device.book

import lenovo.thinkplus.feature.device.databinding.ActivityLocalEbookBinding

/**
 * 本地电子书：从手机选一本 txt 推送到手表（mCurrentPosition 保持 -1）
 */
class LocalEBookActivity : BaseEBookActivity<EBookViewModel, ActivityLocalEbookBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.addTv.setOnClickListener {
            // Reset on every tap so the memory reply always opens the picker.
            mCurrentPosition = -1
            startEBook()
        }
    }
}
