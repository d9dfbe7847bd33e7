/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: only the members
 * this SDK calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * xUtils 2 also has PUT, DELETE and other methods.
     */
    public enum HttpMethod {
        GET, POST
    }
}
