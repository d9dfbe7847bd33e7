/*
 * A plain holder whose package-private fields HttpClient and RequestManager read directly; the
 * setters are the only public way to fill them.
 */
package com.talvalio.sdk.net;

/** One request: method, URL, params ("k=v&..."), content type, time-out in ms. */
public class RequestBase<T> {
    String params;
    String method;
    String dataType;
    String urlString;
    /**
     * This value goes to both the connect and read time-outs, and 0 makes HttpURLConnection wait
     * without limit.
     */
    int timeOut;
    /**
     * It defaults to true, so failures are logged unless a caller turns logging off.
     */
    boolean reportFailed = true;

    public void setParams(String params) {
        this.params = params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** Whether a failure is logged. */
    public void setReportFailed(boolean reportFailed) {
        this.reportFailed = reportFailed;
    }
}
