/*
 * Performs one blocking HttpURLConnection request described by a RequestBase and keeps the HTTP
 * status in the code field. RequestManager reads that field right after execute returns, so the
 * field holds only the status of the most recent completed call on this client.
 */
package com.talvalio.sdk.net;

import com.talvalio.sdk.utils.CharUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {
    /**
     * This field is left unchanged when execute throws before a reply arrives.
     */
    int code;

    /** Does the request on the calling thread and returns the body; GET sends the params as the query, POST as the body. */
    String execute(RequestBase<?> request) throws IOException {
        boolean get = "GET".equals(request.method);
        // For GET the params are joined to the URL with '?', so params a=1 give url?a=1.
        HttpURLConnection conn = (HttpURLConnection) new URL(get ? request.urlString + "?" + request.params : request.urlString).openConnection();
        try {
            conn.setRequestMethod(request.method);
            conn.setConnectTimeout(request.timeOut);
            conn.setReadTimeout(request.timeOut);
            conn.setRequestProperty("Content-Type", request.dataType);
            if (!get) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    // Params are sent as UTF-8 bytes, and try-with-resources closes the stream
                    // before the response code is read.
                    out.write(request.params.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = conn.getResponseCode();
            // Codes 400 and above are read from the error stream, so a 404 still returns its body,
            // and CharUtils.read accepts a null error stream without throwing.
            return CharUtils.read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
        } finally {
            // disconnect runs on both paths, including when getResponseCode throws.
            conn.disconnect();
        }
    }
}
