/*
 * Shows two links that each open an in-app H5 page through the H5 service. One opens the user
 * agreement and the other the privacy policy. Each page takes its title from a string resource and
 * its URL from H5Host. The top bar's back action closes the screen.
 */
package lenovo.thinkplus.watch.health.view.app.setting;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.base.NoViewModel;
import lenovo.thinkplus.common.network.host.H5Host;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.h5.H5Config;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityProtocolBinding;

public class ProtocolActivity extends BaseActivity<NoViewModel, ActivityProtocolBinding> {

	@Override
	public void initViews() {
		mBinding.topBar.setCallBack(this::finish);
		// A new H5Config is built on every tap, so the URL is read from H5Host each time the link
		// is tapped.
		mBinding.tvUser.setOnClickListener(v -> {
			ServiceManager.getH5Service().open(context, new H5Config.Builder().setTitle(getString(R.string.protocol_yonghuxieyi)).
					setUrl(H5Host.getUserProtocolUrl())
					.build());
		});
		mBinding.tvPrivacy.setOnClickListener(v -> {
			ServiceManager.getH5Service().open(context, new H5Config.Builder().setTitle(getString(R.string.protocol_yinsizhengce)).
					setUrl(H5Host.getPrivacyProtocolUrl())
					.build());
		});
	}
}
