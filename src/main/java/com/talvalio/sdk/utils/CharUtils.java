/*
 * Small string and stream helpers used to build request params and to read assets and HTTP bodies.
 */
package com.talvalio.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class CharUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** "k=v&..." sorted by key. */
    public static String getSortString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order, so {b=2, a=1} gives
        // a=1&b=2. Values are appended through toString and nothing is URL-encoded, and a null key
        // makes TreeMap throw.
        for (Map.Entry<String, ?> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Reads the stream to its end as UTF-8 text and closes it; "" for null. */
    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop reads in 4 KB chunks until read returns -1.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The text is decoded once at the end, so multi-byte characters split across chunks stay
        // intact.
        return out.toString("UTF-8");
    }
}
