/*
 * getOaid always returns the same constant, so callers get no value specific to the device.
 */
package com.talvalio.sdk.mdidbridge;

public class MdidHandler {
    /** The MSA device-id service is not in this build, so there is no OAID. */
    private static final String OAID = "";

    public static String getOaid() {
        return OAID;
    }
}
