/*
 * Base for a pay task: a subclass checks its parameters, and then pay builds a payload and calls
 * send. send runs the HTTP POST on a new thread and hands back the reply, or null on failure, on
 * the main looper. Errors go through onPayError to the listener; destroy clears the listener, and
 * after that errors are only logged.
 */
package sdk.pay;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.pay.api.PayListener;
import sdk.pay.core.PayInfo;
import sdk.pay.utils.PayLog;

abstract class PayBaseTask {
    interface ResponseCallback {
        /** Called on the main looper; reply is null when the request failed. */
        void onResponse(String reply);
    }

    protected final String url;
    /**
     * Null until setPayListener is called and again after destroy, so every use checks for null.
     */
    protected PayListener listener;

    PayBaseTask(String url) {
        this.url = url;
    }

    void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    abstract boolean checkParams();

    abstract void pay(PayInfo payInfo, int payMethod);

    void onPayError(int code) {
        PayLog.info("onPayError code = " + code);
        if (listener != null) listener.onPayError(code);
    }

    void destroy() {
        listener = null;
    }

    /** Posts the form payload to url on a background thread. */
    void send(String payload, ResponseCallback callback) {
        // The helper carries this task, the payload and the callback over to the worker thread.
        final PayBaseTaskHelper helper = new PayBaseTaskHelper(this, payload, callback);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = helper.owner.post(helper.payload);
                // The callback always runs on the main thread, the null-reply case included, so
                // subclasses may touch views there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        helper.callback.onResponse(reply);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the body decoded as UTF-8, or null on any IOException. getInputStream throws one for
     * an error status such as 404, so those replies also come back as null. Connect and read each
     * time out after ten seconds.
     */
    private String post(String payload) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(payload.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            PayLog.info("post " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
