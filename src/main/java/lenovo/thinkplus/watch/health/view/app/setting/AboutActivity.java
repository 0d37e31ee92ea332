package lenovo.thinkplus.watch.health.view.app.setting;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityAboutBinding;

/**
 * 关于进行
 */
public class AboutActivity extends BaseActivity<TestViewModel, ActivityAboutBinding> {
	private int count=0;
	@Override
	protected void initViews() {
		mBinding.tvName.setText(getString(R.string.tip_21_0116_11)+ "v1.0.7");
		// The end year comes from TimeUtils reading Calendar.YEAR when the screen opens, so the
		// range follows the device clock rather than a built-in value.
		mBinding.tvTip.setText(getString(R.string.app_name)+" © 2015-"+ TimeUtils.getValueByCalendarField(Calendar.YEAR));
		mBinding.topBar.setCallBack(() -> finish());
		mBinding.tvName.setOnClickListener(v -> {

		});
	}
}
