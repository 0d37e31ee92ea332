/*
 * Decides where to go after a successful login or bind, based on the stored user. An incomplete
 * profile goes to the sex setup screen; otherwise the device list is requested and the main screen
 * opens. The calling activity is finished in both cases.
 */
package lenovo.thinkplus.watch.health.view.user.login;

import android.app.Activity;
import android.os.Bundle;

import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.feature.user.info.SetSexActivity;
import lenovo.thinkplus.watch.health.view.MainActivity;
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.LoginRepository;

public class UserBindUtils {
    public static void bindSuccessJump(Activity activity) {
        UserModel userModel = UserDao.getUser();
        // 去完善个人信息
        if (userModel.getInfo() != 3) {
            Bundle bundle = new Bundle();
            bundle.putString("token", userModel.getToken());
            bundle.putInt("areaId", userModel.getAreaId());
            bundle.putBoolean("isInit", true);
            Navigator.start(activity, SetSexActivity.class, bundle);
            activity.finish();
        } else {
            // The device list request is started before MainActivity opens.
            LoginRepository.Companion.getInstance().getUserDeviceList();
            Navigator.start(activity, MainActivity.class);
            activity.finish();
        }
    }
}
