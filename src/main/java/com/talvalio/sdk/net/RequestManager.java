/*
 * Runs HttpClient requests on a cached thread pool and hands the outcome back on the main thread
 * through one Handler. Only status 200 goes to onSuccess; everything else goes to onFailure,
 * including other 2xx codes, 3xx codes and I/O errors.
 */
package com.talvalio.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    /**
     * A cached pool creates threads as needed, so concurrent requests start at once instead of
     * queueing.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The Handler is bound to the main looper, so the listener runs on the UI thread whatever
     * thread called excute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return instance;
    }

    /** Runs the request on a background thread; the listener hears on the main looper. */
    public void excute(final HttpClient client, final RequestBase<?> request, final BaseRequestListener listener) {
        executor.execute(() -> {
            int code;
            String body;
            try {
                body = client.execute(request);
                // The status is read right after execute on the same worker thread, because
                // HttpClient keeps it in a field instead of returning it.
                code = client.code;
            } catch (IOException e) {
                // A code of -1 marks a request that got no reply, and the exception text becomes
                // the failure message.
                code = -1;
                body = e.toString();
            }
            if (code != 200 && request.reportFailed) {
                Log.w("talvalio", request.urlString + " failed: " + code + " " + body);
            }
            // These values are copied into finals because the posted lambda can only capture
            // effectively final locals.
            final int resCode = code;
            final String result = body;
            mainHandler.post(() -> {
                if (resCode == 200) {
                    listener.onSuccess(resCode, result, request.urlString);
                } else {
                    listener.onFailure(resCode, result);
                }
            });
        });
    }
}
