package lenovo.thinkplus.common.permissions;


import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * Asks for runtime permissions from any screen (through utilcode's PermissionUtils) and reports
 * the outcome once. While the system request is up, the caller's description (onShowDesc) is
 * shown, and it is dismissed when the answer arrives.
 */
public final class PermissionsManager {
    private PermissionsManager() {
    }

    public interface Callback {
        void onGranted();

        default void onDenied() {
        }

        /** Why the permissions are needed, shown during the request; null shows nothing. */
        default Snackbar onShowDesc() {
            return null;
        }
    }

    public static boolean checkPermission(String... permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    public static void queryPermission(Callback callback, String... permissions) {
        if (checkPermission(permissions)) {
            callback.onGranted();
            return;
        }
        Snackbar desc = callback.onShowDesc();
        // SimpleCallback: one outcome (FullCallback reports a partial grant as granted and denied).
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (desc != null) {
                    desc.dismiss();
                }
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                if (desc != null) {
                    desc.dismiss();
                }
                callback.onDenied();
            }
        }).request();
    }

    /** Read and write access to shared files: media permissions from Android 13 on. */
    public static void queryFilePermission(Callback callback) {
        queryPermission(callback, PermissionGroup.FILE_PERMISSIONS);
    }
}
