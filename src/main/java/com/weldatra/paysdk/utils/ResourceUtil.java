/*
 * Looks up resource ids by name and type in the running app's package; getIdentifier returns 0
 * when nothing matches, and getId narrows the type to id.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * 按名称取资源id（SDK 的资源打包在游戏的包名下）
 */
public class ResourceUtil {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, "id", name);
    }
}
