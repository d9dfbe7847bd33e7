/*
 * Groups a task, its payload string and its response callback, all fixed at construction.
 */
package sdk.pay;

class PayBaseTaskHelper {
    final PayBaseTask owner;
    final String payload;
    final PayBaseTask.ResponseCallback callback;

    PayBaseTaskHelper(PayBaseTask owner, String payload, PayBaseTask.ResponseCallback callback) {
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }
}
