/*
 * Reads device identifiers through a new wrapper on each instance call: ANDROID_ID comes from
 * Settings.Secure, and IMEI or MEID come from TelephonyManager only after the READ_PHONE_STATE
 * check passes.
 */
package com.talvalio.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device ids for reports; the phone ids are empty without READ_PHONE_STATE (the manifest does not ask for it). */
public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo instance(Context context) {
        return new DeviceInfo(context);
    }

    public String optDeviceID() {
        // ANDROID_ID needs no runtime permission here, unlike the phone ids.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImei() {
        return phoneId(0);
    }

    public String getImei2() {
        return phoneId(1);
    }

    public String getMeid() {
        return phoneId(-1);
    }

    /** slot 0/1: IMEI of that slot, -1: MEID. */
    private String phoneId(int slot) {
        // The permission is checked first, so no TelephonyManager call is made without the grant,
        // and a missing grant returns the empty result instead of throwing.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getImei(int) and getMeid() exist from API level 26. Newer Android versions throw
            // SecurityException for ordinary apps even when they hold the permission, and the
            // catch below turns that into the empty result.
            String id = slot < 0 ? tm.getMeid() : tm.getImei(slot);
            // A null id is mapped, so this method never returns null.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
