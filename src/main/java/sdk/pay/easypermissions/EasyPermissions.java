/*
 * Sorts a permission result into granted and denied lists and notifies each receiver that
 * implements PermissionCallbacks. It also tells whether a permission is denied with no further
 * prompt.
 */
package sdk.pay.easypermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** Splits a permission result into granted and denied and tells each PermissionCallbacks receiver. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions and in the same order, as Android
        // delivers them: [CAMERA, STORAGE] with [GRANTED, DENIED] gives granted [CAMERA] and
        // denied [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Receivers of any other type are skipped silently, and all receivers share the same two
        // lists.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            // An empty list means no call, so a cancelled request with empty arrays calls nothing.
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /** Denied, and the system will no longer show the request ("don't ask again"). */
    public static boolean permissionPermanentlyDenied(Activity activity, String permission) {
        // The rationale check is also false for a permission never requested, so before any
        // request an ungranted permission reads as permanently denied.
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
