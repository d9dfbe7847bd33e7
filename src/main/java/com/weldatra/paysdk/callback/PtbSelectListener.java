/*
 * Receives the tapped view, and true when the bound-currency payment button was chosen.
 */
package com.weldatra.paysdk.callback;

import android.view.View;

public interface PtbSelectListener {
    void onPtbSelect(View view, boolean selected);
}
