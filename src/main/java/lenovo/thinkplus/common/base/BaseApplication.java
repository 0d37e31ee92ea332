package lenovo.thinkplus.common.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the running application so any class can reach a Context.
 * The static is set in onCreate before a subclass's own onCreate code runs.
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;

    @Override
    public void onCreate() {
        sApplication = this;
        super.onCreate();
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }

    public static Application getApplication() {
        return sApplication;
    }
}
