/*
 * Detects an installed app by asking PackageManager for its package info: the lookup throws
 * NameNotFoundException when the package is absent, and that maps to false.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWxInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }
}
