/*
 * WeixinUrlHandler runs CacheCleaner.clean after each hand-off, whether the hand-off succeeded or
 * not.
 */
package sdk.pay.callback;

public interface PayCallbacks {
    interface CacheCleaner {
        void clean();
    }
}
