/*
 * Sets up the application on startup: logging, utility and routing libraries start in every
 * process, config, crash handling and the file downloader start only in the main process, and the
 * analyzer starts last in every process.
 */
package lenovo.thinkplus.watch.health;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.storage.AppConfigManager;
import lenovo.thinkplus.common.utils.AppPath;
import lenovo.thinkplus.commponent.ServiceManager;

public class MyApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.init();
        Utils.init(this);
        ARouter.init(this);
        LogUtils.i("MyApp", "onCreate");
        // Other processes skip init, so they get no crash relaunch or downloader setup.
        if (ProcessUtils.isMainProcess()) {
            init();
        }
        ServiceManager.analyzerInit();
    }

    private void init() {
        AppConfigManager.init();
        // Restart the app after a crash has been logged
        CrashUtils.init(AppPath.getAppLogDir(), (crashInfo) -> {
            // Restarts the app after each logged crash.
            AppUtils.relaunchApp(true);
        });
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    public static void showAd(Activity activity) {
    }
}
