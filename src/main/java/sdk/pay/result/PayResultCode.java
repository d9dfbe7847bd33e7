/*
 * SDK-side failure codes, all negative; getCode gives the int passed to PayListener.onPayError.
 */
package sdk.pay.result;

public enum PayResultCode {
    INIT_PARAMS_ERROR(-1),
    NETWORK_ERROR(-2),
    SERVER_ERROR(-3);

    private final int code;

    PayResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
