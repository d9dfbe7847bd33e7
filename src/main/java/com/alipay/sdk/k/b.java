/*
 * Runnable that lazily builds the controller's LoadingDialog with its cancelable flag, shows it
 * only if hidden, then queues message 1 after 15000 ms; any exception while showing is ignored.
 */
package com.alipay.sdk.k;

final class b implements Runnable {
    final a controller;

    b(a controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.c == null) {
            this.controller.c = this.controller.new LoadingDialog(this.controller.d);
            this.controller.c.setCancelable(this.controller.b);
        }
        try {
            if (!this.controller.c.isShowing()) {
                this.controller.c.show();
                this.controller.i.sendEmptyMessageDelayed(1, 15000);
            }
        } catch (Exception e) {
        }
    }
}
