/*
 * Shows a step summary card (steps, calories, distance, time, the user's avatar and nickname) over
 * a background picture, and lets the user share a PNG snapshot of it. The launcher in the
 * companion passes the figures as string extras, which initData reads. initViews builds a picker
 * grid whose first tile opens a single-image selector. loadData asks the view model for images,
 * and addObserve appends them after that tile. The title bar menu renders the card to a file and
 * hands its path to the share helper.
 */
package lenovo.thinkplus.feature.health.step

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.health.StepShareBean
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.ShareUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commonui.utils.pictureselector.PictureSelectorUtil
import lenovo.thinkplus.commponent.module.health.StepShareAdapter
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityStepShareBinding
import lenovo.thinkplus.feature.health.viewmodel.StepShareViewModel

class StepShareActivity : BaseActivity<StepShareViewModel, ActivityStepShareBinding>() {

    private val mAdapter = StepShareAdapter()
    override fun initData() {
        super.initData()
        val stringExtra = intent.getStringExtra("timeStamp")
        val stringExtra1 = intent.getStringExtra("step")
        val stringExtra2 = intent.getStringExtra("kcal")
        val stringExtra3 = intent.getStringExtra("distance")
        // Empty or absent extras fall back to "0" so the card never shows a blank figure; distance
        // uses "0.0" instead.
        mBinding.stepTv.text = if (TextUtils.isEmpty(stringExtra1)) {
            "0"
        } else {
            stringExtra1
        }
        mBinding.calorieTv.text = if (TextUtils.isEmpty(stringExtra2)) {
            "0"
        } else {
            stringExtra2
        }
        mBinding.distanceTv.text = if (TextUtils.isEmpty(stringExtra3)) {
            "0.0"
        } else {
            stringExtra3
        }
        mBinding.time.text = stringExtra
        // A unit value of 1 selects R.string.unit_gongli; any other value shows the mile label.
        mBinding.distanceUnit.text = if (UnitConvertUtils.getUnit() == 1)
            getString(R.string.unit_gongli)
        else
            getString(R.string.mile)

        val user = UserDao.getUser()
        // With no stored user, the avatar and name keep their layout defaults.
        if (user != null) {
            ImageUtil.loadImageWithCircleCrop(mBinding.icon, user.avatar)
            mBinding.name.text = user.nickname
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // The snapshot captures shareLayout as currently drawn, including whichever
                // background was chosen last.
                val bitmap = ImageUtils.view2Bitmap(mBinding.shareLayout)
                // The millisecond timestamp gives each share its own file name, so earlier shares
                // are not overwritten.
                val localPath: String =
                    AppPath.getAppImageCache() + System.currentTimeMillis() + "_temp_share.png"
                ImageUtils.save(bitmap, localPath, Bitmap.CompressFormat.PNG)
                ShareUtils.shareImage(this@StepShareActivity, localPath)
            }
        })

        // A span count of 2 with horizontal orientation lays the tiles out in two rows that scroll
        // sideways.
        mBinding.recyclerview.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerview.adapter = mAdapter
        // The camera tile is added before any images, so position 0 opens the picker and images
        // start at position 1.
        mAdapter.addData(R.drawable.ic_step_camera)
        mAdapter.setOnItemClickListener { _, _, pos ->
            if (pos != 0) {
                // The camera tile shifts adapter positions by one, so tapping position 3 loads
                // imagesData[2].
                val data = mViewModel.imagesData.value!![pos - 1].img
                ImageUtil.load(mBinding.ivBg, data)

                // Clears the previous selection before marking the tapped bean, so one image is
                // highlighted at a time; each index is also passed as the change payload.
                mAdapter.data.filterIsInstance<StepShareBean.StepShareDetailBean>()
                    .firstOrNull { it.select }?.let {
                        it.select = false
                        mAdapter.notifyItemChanged(
                            mAdapter.data.indexOf(it),
                            mAdapter.data.indexOf(it)
                        )
                    }
                (mAdapter.data[pos] as StepShareBean.StepShareDetailBean).select = true
                mAdapter.notifyItemChanged(pos, pos)
            } else {
                //选择图片
                selectImg()
            }
        }
    }

    private fun selectImg() {
        PictureSelectorUtil.selectPicSingle(
            this,
            null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first picked item's realPath is shown; the grid's selection flags
                    // are left as they were.
                    val realPath = result?.get(0)?.realPath
                    ImageUtil.load(mBinding.ivBg, realPath)
                }

                // Cancelling leaves the current background unchanged.
                override fun onCancel() {
                }
            })
    }

    override fun loadData() {
        super.loadData()
        // The result arrives through imagesData, observed in addObserve.
        mViewModel.getImages()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.imagesData.observe(this) {
            // Images are appended after the camera tile; the first one becomes the default
            // background, though no tile is marked selected.
            mAdapter.addData(it)
            if (it.isNotEmpty()) {
                ImageUtil.load(mBinding.ivBg, it[0].img)
            }
        }
    }

    companion object {
        /**
         * All four values travel as strings under the keys that initData reads back.
         */
        fun startStepShareActivity(context: Context, timeStamp: String, step: String, kcal: String, distance: String) {
            context.startActivity(Intent(context, StepShareActivity::class.java).apply {
                putExtra("timeStamp", timeStamp)
                putExtra("step", step)
                putExtra("kcal", kcal)
                putExtra("distance", distance)
            })
        }
    }
}
