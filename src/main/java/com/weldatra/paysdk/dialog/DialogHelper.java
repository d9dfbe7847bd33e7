/*
 * Shows a modal alert with a title, a message and one button whose null listener simply closes it;
 * the method returns without waiting for the user.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 带一个关闭按钮的提示对话框
 */
public class DialogHelper {

    /** 对话框建在 context 上；owner 未使用（调用方传入的就是 context） */
    public static void showDialog(Context context, String title, String message, Context owner, String button) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
