/*
 * Builds the main screen: a ViewPager2 of four fragments (home, sport, device, me) tied to a
 * TabLayout with custom icon-and-label tabs, with swiping turned off. It also handles the top menu
 * (QR scan or add device) and double-back exit. Each menu action first checks BLE support, runtime
 * permissions and, where needed, Bluetooth and GPS. initData stores the user id in the data
 * manager and registers the QR result launcher, so subclasses that override it must call super.
 * hasDiscover reads a cached switch that MainActivity uses to remap external tab indexes.
 */
package lenovo.thinkplus.watch.health.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.permissions.PermissionGroup;
import lenovo.thinkplus.common.permissions.PermissionsManager;
import lenovo.thinkplus.common.storage.CacheManager;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.common.utils.BleUtils;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog;
import lenovo.thinkplus.commonui.dialog.CommonTipDialog;
import lenovo.thinkplus.commonui.dialog.HomeTopDialog;
import lenovo.thinkplus.commonui.utils.CommonUtil;
import lenovo.thinkplus.commonui.utils.PermissionsTipHelper;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.data.HiDataManager;
import lenovo.thinkplus.commponent.module.temp.QRHandler;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityMainBinding;
import lenovo.thinkplus.watch.health.databinding.ItemMainTabBinding;
import lenovo.thinkplus.watch.health.view.device.home.DeviceHomeFragment;
import lenovo.thinkplus.watch.health.view.home.HomePageFragment;
import lenovo.thinkplus.watch.health.view.sport.SportFragment;
import lenovo.thinkplus.watch.health.view.user.MeFragment;

public class MainUIActivity extends BaseActivity<LenovoLoginViewModel, ActivityMainBinding> {

    /**
     * Created in initViews and kept as fields for subclasses; they are null until initViews runs.
     */
    protected HomePageFragment homeFragment;
    protected SportFragment sportFragment;
    protected DeviceHomeFragment deviceFragment;
    protected MeFragment mineFragment;

    /**
     * Time of the previous back press, compared against the 2-second exit window.
     */
    private long exitTime;
    /**
     * Registered in initData; scanQr relies on initData having run before it launches.
     */
    private ActivityResultLauncher<Intent> mQrLauncher;

    @Override
    protected void initData() {
        UserModel user = UserDao.getUser();
        if (user != null) {
            HiDataManager.INSTANCE.setUid(user.getUid());
        }
        // Every scan result is handed to QRHandler, whatever its result code.
        mQrLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> QRHandler.analysis(context, result));
    }


    @Override
    public void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        homeFragment = new HomePageFragment();
        sportFragment = new SportFragment();
        deviceFragment = new DeviceHomeFragment();
        mineFragment = new MeFragment();
        fragments.add(homeFragment);
        fragments.add(sportFragment);
        fragments.add(deviceFragment);
        fragments.add(mineFragment);
        // A limit of 4 with four pages keeps every page's fragment around once created, rather
        // than rebuilding it on tab switches.
        mBinding.viewPage.setOffscreenPageLimit(4);
        //禁止滑动效果
        mBinding.viewPage.setUserInputEnabled(false);
        mBinding.viewPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // createFragment returns the pre-built instance at each position, so page order is the
        // list order: home, sport, device, me.
        mBinding.viewPage.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // autoRefresh true rebuilds the tabs when the adapter's data changes; smoothScroll false
        // makes a tab tap jump straight to its page.
        TabLayoutMediator mediator = new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage, true, false, createTab2());
        mediator.attach();
    }

    private TabLayoutMediator.TabConfigurationStrategy createTab2() {
        return (tab, position) -> {
            // Positions follow the fragment list order; any position past 3 would get no custom
            // view.
            switch (position) {
                case 0:
                    tab.setCustomView(createItemView(R.string.main_shouye, R.drawable.selector_item_home));
                    break;
                case 1:
                    tab.setCustomView(createItemView(R.string.main_yundong, R.drawable.selector_item_sport));
                    break;
                case 2:
                    tab.setCustomView(createItemView(R.string.tip_21_0113_1, R.drawable.selector_item_device));
                    break;
                case 3:
                    tab.setCustomView(createItemView(R.string.main_wode, R.drawable.selector_item_my));
                    break;
            }
        };
    }

    private View createItemView(int title, int drawable) {
        ItemMainTabBinding binding = ItemMainTabBinding.inflate(getLayoutInflater());
        binding.text.setText(title);
        binding.icon.setImageResource(drawable);
        return binding.getRoot();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, or one more than 2000 ms after the previous one, only shows a hint;
        // a second press within 2000 ms finishes. For example, presses at 0 and 1500 ms exit,
        // while presses at 0 and 2500 ms show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long newTime = System.currentTimeMillis();
            if ((newTime - exitTime) > 2000) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip7));
            } else {
                finish();
            }
            exitTime = newTime;
        }
        return false;
    }

    public void showMenuDialog() {
        List<HomeTopDialog.MenuBean> data = new ArrayList<>();
        data.add(new HomeTopDialog.MenuBean(getString(R.string.tip_21_1203_01), R.drawable.ic_scan));
        data.add(new HomeTopDialog.MenuBean(getString(R.string.device_tianjiashebei), R.drawable.ic_device_add_black));
        new HomeTopDialog(context, data, position -> {
            // Index 0 is scan and 1 is add device, matching the order the items were added; both
            // stop when the view model reports no user.
            switch (position) {
                case 0:
                    if (!mViewModel.hasUser(this)) return;
                    scanQr();
                    break;
                case 1:
                    if (!mViewModel.hasUser(this)) return;
                    PageEventManager.get().onEventMessage(PageEventConstants.EVENT_ADD_DEVICE);
                    addDevice();
                    break;
            }
        }).showMenuDialog();
    }

    private void scanQr() {
        // Devices without BLE get a toast and never reach the permission request.
        if (!BleUtils.isSupportBle()) {
            ToastUtils.showToast(getString(R.string.tip14));
            return;
        }
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                // Camera and Bluetooth permissions alone are not enough: Bluetooth must also be
                // on. If it is off, the code tries to turn it on and returns either way, so the
                // user has to pick scan again.
                if (!BleUtils.isBlueEnable()) {
                    if (!BleUtils.openBle(context))
                        ToastUtils.showToast(context.getString(R.string.device_not_open_tip));
                    return;
                }
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_DEVICE_SCAN);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.device_tianjiashebei));
                Intent intent = new Intent(context, MyCaptureActivity.class);
                intent.putExtras(bundle);
                mQrLauncher.launch(intent);
            }

            @Override
            public void onDenied() {
                CommonTipDialog.showPermissionsTip(context, null);
            }

            @Override
            public Snackbar onShowDesc() {
                return PermissionsTipHelper.showDesc(getWindow().getDecorView(), "CAMERA", "FILE", "LOCATION");
            }
        }, new PermissionGroup.MultipleBuild().append(PermissionGroup.CAMERA_PERMISSIONS).append(PermissionGroup.BLE_PERMISSIONS).build());
    }

    public void addDevice() {
        // Same user and BLE-support guards as scanQr; this method is public, so it repeats the
        // user check itself.
        if (!mViewModel.hasUser(this)) return;
        if (!BleUtils.isSupportBle()) {
            ToastUtils.showToast(StringUtils.getString(R.string.tip14));
            return;
        }
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                // GPS is checked before Bluetooth. Each unmet condition ends the flow, and the
                // user must start again after fixing it.
                if (!CommonUtil.isOpenGPS(context)) {
                    showOpenGpsDialog();
                    return;
                }
                if (!BleUtils.isBlueEnable()) {
                    if (!BleUtils.openBle(context))
                        ToastUtils.showToast(context.getString(R.string.device_not_open_tip));
                    return;
                }
                Navigator.start(context, "/devicePage/connect");
            }

            @Override
            public void onDenied() {
                CommonTipDialog.showPermissionsTip(context, null);
            }

            @Override
            public Snackbar onShowDesc() {
                return PermissionsTipHelper.showDesc(getWindow().getDecorView(), "LOCATION");
            }
        }, PermissionGroup.BLE_PERMISSIONS);

    }

    private void showOpenGpsDialog() {
        String[] list = new String[]{getString(R.string.tip40), getString(R.string.tip33)};
        CommonBottomTipDialog dialog = new CommonBottomTipDialog(context, getString(R.string.tip32), getString(R.string.tip_0925_1), list);
        // The single callback opens the system location settings screen.
        dialog.setCallBack(() -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        dialog.show();
    }

    public boolean hasDiscover() {
        // Defaults to true when the key has never been stored.
        return CacheManager.INSTANCE.getBoolean("wsh_switch", true);
    }
}
