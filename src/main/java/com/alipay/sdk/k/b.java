package com.alipay.sdk.k;

final class b implements Runnable {
    final a a_4;

    b(a controller) {
        this.a_4 = controller;
    }

    @Override
    public final void run() {
        if (this.a_4.c == null) {
            this.a_4.c = this.a_4.new a_2(this.a_4.d);
            this.a_4.c.setCancelable(this.a_4.b);
        }
        try {
            // Only a hidden c is shown, so each actual show posts exactly one message 1, 15000 ms
            // later.
            if (!this.a_4.c.isShowing()) {
                this.a_4.c.show();
                this.a_4.i.sendEmptyMessageDelayed(1, 15000);
            }
        } catch (Exception e) {
        }
    }
}
