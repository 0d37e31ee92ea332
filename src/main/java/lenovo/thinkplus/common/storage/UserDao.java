package lenovo.thinkplus.common.storage;

import android.text.TextUtils;

import lenovo.thinkplus.common.network.entity.user.UserIntegralInfo;
import lenovo.thinkplus.common.storage.model.UserModel;

/**
 * The signed-in user, kept in the cache; null when nobody is signed in.
 */
public final class UserDao {
    private static final String KEY = "user_model";
    private static UserModel sUser;

    private UserDao() {
    }

    public static synchronized UserModel getUser() {
        if (sUser == null) {
            sUser = CacheManager.INSTANCE.getData(KEY, UserModel.class);
        }
        return sUser;
    }

    /** Stores the user a sign-in returned, replacing any other. */
    public static synchronized void saveUser(UserModel user) {
        sUser = user;
        CacheManager.INSTANCE.saveData(KEY, user);
    }

    /** Stores changes made to the signed-in user. */
    public static void editUser(UserModel user) {
        saveUser(user);
    }

    /** Stores profile info fetched from the server; the session token is kept. */
    public static synchronized void saveUserByInfo(UserModel info) {
        UserModel old = getUser();
        if (old != null && TextUtils.isEmpty(info.getToken())) {
            info.setToken(old.getToken());
        }
        saveUser(info);
    }

    /** Takes the VIP state from a membership answer. */
    public static synchronized void saveUserByVip(UserModel vip) {
        UserModel user = getUser();
        if (user == null) {
            return;
        }
        user.setVip(vip.isVip());
        user.setDueTime(vip.getDueTime());
        saveUser(user);
    }

    /** Takes the points total and sign-in days from an integral answer. */
    public static synchronized void saveUserByIntegral(UserIntegralInfo info) {
        UserModel user = getUser();
        if (user == null) {
            return;
        }
        user.setIntegralScore(info.getIntegralScore());
        user.setSignCount(info.getSignCount());
        saveUser(user);
    }

    public static synchronized void savePhone(String phone) {
        UserModel user = getUser();
        if (user == null) {
            return;
        }
        user.setPhone(phone);
        saveUser(user);
    }

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        UserModel user = getUser();
        return user == null ? "" : user.getToken();
    }

    public static String getUid() {
        UserModel user = getUser();
        return user == null ? "" : user.getUid();
    }

    public static boolean isVip() {
        UserModel user = getUser();
        return user != null && user.isVip() == 1;
    }

    /** 1 metric, 2 imperial. */
    public static int getUnit() {
        UserModel user = getUser();
        return user == null ? 1 : user.getUnit();
    }

    /** 0 Celsius, 1 Fahrenheit. */
    public static int getTemperatureUnit() {
        UserModel user = getUser();
        return user == null ? 0 : user.getTemperatureUnit();
    }
}
