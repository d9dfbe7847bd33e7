/*
 * Non-cancellable message dialog built as a DialogFragment. The Builder stores the text, creates
 * the fragment, copies the message into it and shows it under the tag MCTipDialog. Callers keep
 * the returned fragment so they can close it later.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

/**
 * 提示框：显示一条等待提示，调用 dismiss 关闭
 */
public class MCTipDialog extends DialogFragment {

    private String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(message).create();
    }

    public static class Builder {
        private String message;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MCTipDialog show(Context context, FragmentManager manager) {
            MCTipDialog dialog = new MCTipDialog();
            dialog.message = message;
            // Back presses and taps outside can't close it, so an explicit dismiss is required.
            dialog.setCancelable(false);
            dialog.show(manager, "MCTipDialog");
            return dialog;
        }
    }
}
