/*
 * Checks for and requests only WRITE_EXTERNAL_STORAGE; the answer arrives later in the activity's
 * onRequestPermissionsResult.
 */
package sdk.pay.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    /**
     * The activity matches this code in its result callback to tell this request apart from
     * others.
     */
    public static final int REQUEST_CODE = 1;

    private PermissionHelper() {
    }

    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
