/*
 * Opens the SDK's payment activities under Robolectric with hand-built intents, after setUp points
 * the SDK at TestServer for game "7" and logs a user in. Each test checks what a page shows or
 * launches and which codes reach the callbacks registered in ApiCallback, collected in codes.
 * Pause followed by resume stands for the player coming back from an external payment app or
 * browser, which makes the pages query the charge record; TestServer.markPaid decides what that
 * record says.
 */
package com.weldatra.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.u58.nuyd.R;
import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.activity.*;
import com.weldatra.paysdk.bean.JftPayOrderInfo;
import com.weldatra.paysdk.entity.WapPayOrderInfo;
import com.weldatra.paysdk.process.*;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import testsupport.TestServer;
import testsupport.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class PayUiTest {
    private final List<String> codes = new ArrayList<>();

    @Before
    public void setUp() {
        TestUsers.setUp(RuntimeEnvironment.getApplication(), "7", TestServer.url());
        TestUsers.session();
    }

    /**
     * Builds an activity with the given extras and runs it through setup, so it is created,
     * started and resumed before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle extras) {
        return Robolectric.buildActivity(type, new Intent().putExtras(extras)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void payOpensChoosePayPageThatHandsItsViewToChoosePayModel() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfo order = new OrderInfo();
        order.setProductName("gem");
        order.setAmount(600);
        MCApiFactory.getMCApi().pay(game, order, codes::add);
        // pay does not pay at once; it starts MCChoosePayActivity, and that intent is then used to
        // build the page.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MCChoosePayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MCChoosePayActivity> page = Robolectric.buildActivity(MCChoosePayActivity.class, next);
        // ChoosePayModel's view names are blank, so it cannot find its first view
        NullPointerException e = assertThrows(NullPointerException.class, page::create);
        assertTrue(e.getMessage().contains("wxPayBox"));
        // Even though create throws, the content view holding the pay button has already been set.
        assertTrue(page.get().findViewById(R.id.btn_mc_pay) != null);
    }

    @Test
    public void wapPageReportsBridgeAndChargeRecord() throws Exception {
        ApiCallback.setWXWAPPayCallback(codes::add);
        WXWapPayOrderInfoProcess w = new WXWapPayOrderInfoProcess();
        w.setTitle("gem");
        w.setPrice("6.00");
        w.setCode("1");
        WapPayOrderInfo info = (WapPayOrderInfo) TestUsers.await(w::post).obj;
        // Marked paid before the page opens, so the charge-record check on resume reports success.
        TestServer.get().markPaid(info.getOrderNo());
        ActivityController<MCWapPayActivity> c = Robolectric.buildActivity(MCWapPayActivity.class,
                new Intent().putExtra("WapPayOrderInfo", info)).setup();
        ShadowWebView web = shadowOf((WebView) c.get().findViewById(R.id.mch_webview));
        assertEquals(info.getUrl(), web.getLastLoadedUrl());
        assertEquals(info.getReferer(), web.getLastAdditionalHttpHeaders().get("Referer"));
        c.pause().resume(); // back from WeChat: the charge record says paid
        // Idling one second of main-looper time lets the delayed charge-record check run before
        // the test waits for its code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitUntil(() -> !codes.isEmpty());
        // The page registers a JavaScript bridge named mengchuang; getPayResult is called by
        // reflection as a page script would call it.
        Object bridge = web.getJavascriptInterface("mengchuang");
        Method result = bridge.getClass().getMethod("getPayResult", String.class);
        result.setAccessible(true);
        result.invoke(bridge, "succeed");
        result.invoke(bridge, "cancel");
        // The resume check gives "0", "succeed" gives "0" and "cancel" gives "1".
        assertEquals(Arrays.asList("0", "0", "1"), codes);
    }

    @Test
    public void wftPageFailsOnlyOnBack() throws Exception {
        ApiCallback.setWXWAPPayCallback(codes::add);
        WapPayOrderInfo info = new WapPayOrderInfo(new JSONObject().put("pay_type", "wft")
                .put("url", TestServer.url()));
        MCWapPayActivity page = Robolectric.buildActivity(MCWapPayActivity.class,
                new Intent().putExtra("WapPayOrderInfo", info)).setup().get();
        // A non-back key is ignored; only back makes a wft page report failure code "1".
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(codes.isEmpty());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("1"), codes);
    }

    @Test
    public void jbyReportsChargeRecordAndJftOpensPayUrl() throws Exception {
        ApiCallback.setJBYCallback((code, desc) -> codes.add(code + desc));
        String[] prices = {"6.00", "6.00", "0"}; // unpaid, paid, refused
        for (int i = 0; i < prices.length; i++) {
            Bundle b = new Bundle();
            b.putString("goodsname", "gem");
            b.putString("goodsprice", prices[i]);
            b.putString("paytype", "1");
            ActivityController<MCJBYPayActivity> jby = Robolectric.buildActivity(MCJBYPayActivity.class,
                    new Intent().putExtras(b)).setup();
            if (i < 2) { // the order's pay page opens in the browser, nothing is reported until the player is back
                ShadowActivity page = shadowOf(jby.get());
                TestServer.waitUntil(() -> page.peekNextStartedActivity() != null);
                Uri url = page.getNextStartedActivity().getData();
                assertTrue(url.getPath().endsWith("/pay/page"));
                // Nothing is reported for this round before resume, so the count equals the rounds
                // already done.
                assertEquals(i, codes.size());
                if (i == 1) {
                    // Only the second order is marked paid, so its report starts with 0 while the
                    // first round's unpaid order reports 1.
                    TestServer.get().markPaid(url.getQueryParameter("order_no"));
                }
                jby.pause().resume();
            }
            // Every round ends with the page finishing, including price 0, which is refused
            // without opening a browser and reports "1" with "wrong price".
            TestServer.waitUntil(jby.get()::isFinishing);
        }
        assertTrue(codes.get(0).startsWith("1{") && codes.get(1).startsWith("0{"));
        assertEquals("1价格错误", codes.get(2));

        JFTOrderInfoProcess f = new JFTOrderInfoProcess();
        f.setTitle("gem");
        f.setPrice("6.00");
        f.setCode("1");
        JftPayOrderInfo jft = (JftPayOrderInfo) TestUsers.await(f::submit).obj;
        // Title and price are set on the bean, and it is stored under the empty key, which is
        // where the page reads it from.
        jft.setTitle("gem");
        jft.setPrice("6.00");
        Bundle b = new Bundle();
        b.putSerializable("", jft);
        Activity page = open(MCJFTPayActivity.class, b);
        assertEquals("gem ¥6.00", text(page, R.id.tv_mch_jft_title) + " " + text(page, R.id.tv_mch_jft_price));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The JFT page opens the pay URL with ACTION_VIEW as soon as it starts.
        assertEquals(jft.getPayUrl(), view.getDataString());
    }

    @Test
    public void ptbResultShowsOrder() {
        Bundle b = new Bundle();
        b.putString("price", "6.00");
        b.putString("productname", "gem");
        b.putString("tradeno", "T1");
        Activity page = open(PTBPayResultActivity.class, b);
        // The result page shows the product name, the price after ¥ and the trade number after its
        // label.
        assertEquals("gem ¥6.00 交易号：T1", text(page, R.id.tv_mch_ptb_product) + " "
                + text(page, R.id.tv_mch_ptb_price) + " " + text(page, R.id.tv_mch_ptb_tradeno));
    }
}
