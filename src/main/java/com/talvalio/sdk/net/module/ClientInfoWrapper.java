/*
 * init must run before anything reads the stored context.
 */
package com.talvalio.sdk.net.module;

import android.content.Context;

/** Keeps the app context for the channel SDK's requests. */
public class ClientInfoWrapper {
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept instead of an Activity, so no screen is held past its
        // own lifetime.
        appContext = context.getApplicationContext();
    }
}
