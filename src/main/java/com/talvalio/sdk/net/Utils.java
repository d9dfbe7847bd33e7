/*
 * Signs a request parameter string with the channel's app secret from Configurationer.
 */
package com.talvalio.sdk.net;

import com.talvalio.sdk.config.Configurationer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /** Appends "&sign=" + the MD5 (32 lowercase hex) of the params followed by the app secret. */
    public static String sign(String params) {
        try {
            // This needs Configurationer.load to have run first, since getChannelConf is null
            // until then. The secret is appended with no separator, so params a=1 with secret s
            // hash the text a=1s.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(
                    (params + Configurationer.getChannelConf().getAppsecret()).getBytes(StandardCharsets.UTF_8));
            // A positive BigInteger formatted with %032x keeps leading zeros, so the hex text is
            // always 32 characters.
            return params + "&sign=" + String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
