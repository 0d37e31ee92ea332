/*
 * Shows a privacy consent screen and returns the user's answer through the activity result.
 * initViews styles the agreement tip with two tappable links, and initData fills four sections,
 * each a styled title followed by its description. Tapping ture swaps the privacy scroll view for
 * the permission scroll view and reveals tvKnow. tvKnow then returns RESULT_OK, and cancel returns
 * RESULT_CANCELED; both finish the activity.
 */
package lenovo.thinkplus.watch.health.view.app

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.watch.health.databinding.ActivityPrivacyPermissionBinding

class PrivacyPermissionActivity : BaseActivity<BaseViewModel, ActivityPrivacyPermissionBinding>() {

    override fun initData() {
        super.initData()
        // Each call pairs a section title with its description resource, and only the title part
        // gets the 14dp dark style.
        mBinding.personContent.text = setSpannableStyle(getString(lenovo.thinkplus.watch.health.R.string.privacy_info_title),getString(lenovo.thinkplus.watch.health.R.string.privacy_info_desc))
        mBinding.sportContent.text = setSpannableStyle(getString(lenovo.thinkplus.watch.health.R.string.privacy_sport_title),getString(lenovo.thinkplus.watch.health.R.string.privacy_sport_desc))
        mBinding.healthContent.text = setSpannableStyle(getString(lenovo.thinkplus.watch.health.R.string.privacy_health_title),getString(lenovo.thinkplus.watch.health.R.string.privacy_health_desc))
        mBinding.conventionalContent.text = setSpannableStyle(getString(lenovo.thinkplus.watch.health.R.string.privacy_common_title),getString(lenovo.thinkplus.watch.health.R.string.privacy_common_desc))
    }

    override fun initViews() {
        super.initViews()
        setTipText()

        // This click does not end the activity; consent is reported only once tvKnow is tapped on
        // the permission page that this click reveals.
        mBinding.ture.setOnClickListener {
            mBinding.ture.visibility = View.GONE
            mBinding.cancel.visibility = View.GONE
            mBinding.tvKnow.visibility = View.VISIBLE
            mBinding.privacyScrollview.visibility = View.GONE
            mBinding.permissionScrollview.visibility = View.VISIBLE
        }
        mBinding.cancel.setOnClickListener{
            // SplashActivity finishes on any result other than RESULT_OK.
            setResult(RESULT_CANCELED)
            finish()
        }
        mBinding.tvKnow.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun setSpannableStyle(value: String, endValue: String): SpannableStringBuilder{
        val builder = SpannableStringBuilder()
        // Kotlin's vararg append adds the title and then the description with nothing between
        // them. For example, a 5-character title fills indices 0 to 4, and the description starts
        // at 5.
        builder.append(value, endValue)
        // The span covers only the title range, 0 until value.length, with 14dp converted to
        // pixels and the color_333333 color. INCLUSIVE_EXCLUSIVE lets text inserted at the start
        // join the span.
        builder.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, SizeUtils.dp2px(14f), ColorStateList.valueOf(
            ContextCompat.getColor(this,lenovo.thinkplus.watch.health.R.color.color_333333)), null),0 , value.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun setTipText() {

        val builder = SpannableStringBuilder()

        val userAgreementText = StringUtils.getString(lenovo.thinkplus.watch.health.R.string.user_agreement)
        val privateText = StringUtils.getString(lenovo.thinkplus.watch.health.R.string.privacy_agreement)

        // The tip is one formatted string that holds both link texts, so their positions are found
        // afterwards by searching the formatted result.
        val string = getString(
            lenovo.thinkplus.watch.health.R.string.priavte_tip_content,
            userAgreementText,
            StringUtils.getString(lenovo.thinkplus.watch.health.R.string.tip70),
            privateText
        )
        builder.append(string)

        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ServiceManager.getH5Service().open(context, H5Config.Builder()
                    .setTitle(StringUtils.getString(lenovo.thinkplus.watch.health.R.string.protocol_yonghuxieyi))
                    .setUrl(H5Host.getUserProtocolUrl())
                    .build())
            }

            // Overriding updateDrawState without calling super drops the default underline and
            // link color; the color comes instead from a ForegroundColorSpan set below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 取消下划线
            }
        }

        // indexOf returns the first occurrence, so the clickable range is the first match in the
        // tip. For example, link text of length 4 at index 10 spans 10 until 14.
        builder.setSpan(clickableSpan1, string.indexOf(userAgreementText), string.indexOf(userAgreementText)+userAgreementText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ServiceManager.getH5Service().open(context, H5Config.Builder()
                    .setUrl(H5Host.getPrivacyProtocolUrl())
                    .setTitle(StringUtils.getString(lenovo.thinkplus.watch.health.R.string.protocol_yinsizhengce))
                    .build())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 取消下划线
            }
        }
        builder.setSpan(clickableSpan2, string.indexOf(privateText), string.indexOf(privateText)+privateText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Both links get the same fixed green over the same ranges as their clickable spans.
        builder.setSpan(
          ForegroundColorSpan(Color.parseColor("#3DBB77")),
          string.indexOf(userAgreementText),
          string.indexOf(userAgreementText)+userAgreementText.length,
          SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
          ForegroundColorSpan(Color.parseColor("#3DBB77")),
          string.indexOf(privateText),
          string.indexOf(privateText)+privateText.length,
          SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mBinding.agreeContent.text = builder
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // links would not respond.
        mBinding.agreeContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
