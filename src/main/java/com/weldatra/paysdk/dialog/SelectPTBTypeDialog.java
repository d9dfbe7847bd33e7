/*
 * Shows a DialogFragment for platform-currency payment, built in code: three lines of price text,
 * two pay buttons and a cancel button. The Builder gathers the title, texts and listeners, then
 * show hands itself to a new fragment, which reads those fields when its view is created. Both pay
 * buttons call the same PtbSelectListener and differ only in the boolean. Cancel runs whatever
 * dismissListener the caller set, and no tap closes the dialog by itself.
 */
package com.weldatra.paysdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatra.paysdk.bean.PayParams;
import com.weldatra.paysdk.callback.PtbSelectListener;

/**
 * 平台币支付方式：平台币支付或绑定平台币支付，结果交给 PtbSelectListener
 */
public class SelectPTBTypeDialog extends DialogFragment {

    /**
     * The Builder that showed this fragment; all texts and listeners are read from it.
     */
    private Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null here because the fragment is shown as a dialog through show.
        getDialog().setTitle(builder.title);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Values are shown as given; a field that was never set prints as the text null.
        addText(root, "支付金额：" + builder.price);
        addText(root, "所需平台币：" + builder.ptbPrice);
        addText(root, "平台币余额：" + builder.ptbBalance);
        addButton(root, "平台币支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks plain platform-currency payment; the bound variant below passes
                // true.
                builder.ptbSelectListener.onPtbSelect(v, false);
            }
        });
        addButton(root, "绑定平台币支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.ptbSelectListener.onPtbSelect(v, true);
            }
        });
        // Cancel gets the caller's listener directly; when none was set, the button does nothing.
        addButton(root, "取消", builder.dismissListener);
        return root;
    }

    private void addText(LinearLayout root, String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        root.addView(view);
    }

    /**
     * Views are appended in call order, which fixes their top-to-bottom layout.
     */
    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    public static class Builder {
        private String title;
        private String ptbPrice;
        private String price;
        private String ptbBalance;
        private PtbSelectListener ptbSelectListener;
        private View.OnClickListener dismissListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPtbPrice(String ptbPrice) {
            this.ptbPrice = ptbPrice;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setPtbBalance(String ptbBalance) {
            this.ptbBalance = ptbBalance;
            return this;
        }

        public Builder setPtbSelectListener(PtbSelectListener ptbSelectListener) {
            this.ptbSelectListener = ptbSelectListener;
            return this;
        }

        public Builder setDismissListener(View.OnClickListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /** payParams 由调用方传入，这里只显示上面设置的价格文本 */
        public SelectPTBTypeDialog show(Context context, FragmentManager manager, PayParams payParams) {
            SelectPTBTypeDialog dialog = new SelectPTBTypeDialog();
            dialog.builder = this;
            // Shown under the tag SelectPTBTypeDialog, with this Builder itself attached rather
            // than a copy of its values.
            dialog.show(manager, "SelectPTBTypeDialog");
            return dialog;
        }
    }
}
