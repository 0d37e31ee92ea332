package lenovo.thinkplus.feature.sport.activity.music

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.sport.databinding.ActivitySportAlbumListBinding

/**
 * Music albums to play during a sport. No album source is in the app yet, so it shows that there
 * are none.
 */
class SportAlbumListActivity : BaseActivity<BaseViewModel, ActivitySportAlbumListBinding>() {

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {}
        })
    }
}
