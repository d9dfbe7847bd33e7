/*
 * An eagerly created singleton whose report writes the message to PayLog at info level with an
 * "error report:" prefix.
 */
package sdk.pay.utils;

/** Collects the SDK's error reports; for now they go to the log. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String msg) {
        PayLog.info("error report: " + msg);
    }
}
