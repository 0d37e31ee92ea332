/*
 * Holds permission arrays that are chosen once, when the class loads, from the running SDK level.
 * It also holds a small builder that joins several of them into one array for a single request.
 * MultipleBuild keeps the order of its groups and does not drop duplicates.
 */
package lenovo.thinkplus.common.permissions;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission sets the features ask for, by Android version.
 */
public final class PermissionGroup {
    /**
     * The private constructor means only the static members are used.
     */
    private PermissionGroup() {
    }

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /** Scanning for and connecting to the watch: the Bluetooth permissions from Android 12, location before. */
    public static final String[] BLE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Location, including in the background from Android 10. */
    public static final String[] BACK_LOCATION_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String[] FILE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Joins several sets into one request. */
    public static class MultipleBuild {
        /**
         * Appends the whole group in order. For example, below Android 12, BLE followed by
         * BACK_LOCATION gives coarse and fine location twice.
         */
        private final List<String> permissions = new ArrayList<>();

        public MultipleBuild append(String[] group) {
            permissions.addAll(Arrays.asList(group));
            // Returns this, so appends can be chained before build().
            return this;
        }

        /**
         * Returns a new array on each call; an empty builder yields a zero-length array.
         */
        public String[] build() {
            return permissions.toArray(new String[0]);
        }
    }
}
