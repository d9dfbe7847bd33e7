/*
 * Opens a URL in an outside app. Among the activities that can view the URL it prefers a fixed
 * list of known browser packages, and otherwise falls back to the last matching activity. The
 * activity is started in a new task.
 */
package sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import sdk.pay.utils.PayLog;

final class BrowserLauncher {
    private Activity activity;

    BrowserLauncher(Activity activity) {
        this.activity = activity;
    }

    void openInBrowser(String url) {
        // The url must not be null, since trim() is called on it. Surrounding whitespace is
        // removed before parsing.
        Uri uri = Uri.parse(url.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        PayLog.debug(list.toString());
        boolean find = false;
        for (ResolveInfo info : list) {
            PayLog.debug(info.toString());
            // Handlers are checked in the order PackageManager returns them. The first one whose
            // package is on the list is pinned as the intent's explicit component.
            switch (info.activityInfo.packageName) {
                case "com.android.chrome":
                case "com.UCMobile":
                case "com.tencent.mtt":
                case "com.oupeng.mini.android":
                case "com.oupeng.browser":
                case "com.qihoo.browser":
                case "org.mozilla.firefox":
                case "com.opera.browser":
                case "sogou.mobile.explorer":
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    find = true;
                    break;
                default:
                    // No known browser found: fall back to the last resolved activity
                    if (list.indexOf(info) != list.size() - 1) {
                        continue;
                    }
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    find = true;
                    break;
            }
            // Needed because the break inside the switch only leaves the switch, not the loop.
            if (find) break;
        }

        // If no handler resolved, no component was set and the intent stays implicit for the
        // system to resolve.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
