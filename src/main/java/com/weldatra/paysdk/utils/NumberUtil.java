/*
 * Float.parseFloat throws on null as well, so null, like "abc", yields 0.
 */
package com.weldatra.paysdk.utils;

public class NumberUtil {

    /** 0 when the text is not a number. */
    public static float toFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
