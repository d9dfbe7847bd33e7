/*
 * A shared mutable static that stays null until a load runs.
 */
package com.talvalio.sdk.constant;

public class UrlHome {
    /** Set from the settings file by Configurationer.load. */
    public static String LOGIN_REPORT;
}
