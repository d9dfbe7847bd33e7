/*
 * Lets subclasses resolve layouts and view ids by resource name instead of by generated R
 * constants.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;

import com.weldatra.paysdk.utils.ResourceUtil;

/**
 * SDK 页面的基类：按名称取布局和控件的资源id
 */
public class MCBaseActivity extends Activity {

    protected int getLayoutId(String name) {
        return ResourceUtil.getResourceId(this, "layout", name);
    }

    protected int getViewId(String name) {
        return ResourceUtil.getId(this, name);
    }
}
