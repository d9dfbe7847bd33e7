/*
 * Covers the payment paths: ZfbPay with PayTask's result status fixed per test, and the order
 * processes for WeChat WAP, JBY, JFT, platform-coin balance, discounts and pay options, all
 * against TestServer for game "g1". setUp opens an activity, logs a user in, stores an order with
 * amount 600 in ApiCallback and routes SdkCore's callback codes into codes. It also resets
 * PayTask's status to "6001", b_2.last and PayConfig.payHandled, which the tests read as signs
 * that a step has happened. One test runs its own HttpServer to capture order bodies and check
 * which requests carry server_name.
 */
package com.weldatra.paysdk.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.b_2;
import com.sun.net.httpserver.HttpServer;
import com.weldatra.open.*;
import com.weldatra.paysdk.bean.*;
import com.weldatra.paysdk.choosepay.*;
import com.weldatra.paysdk.entity.WapPayOrderInfo;
import com.weldatra.paysdk.http.process.*;
import com.weldatra.paysdk.process.*;
import com.weldatra.paysdk.service.pay.ZfbPay;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;

import testsupport.TestServer;
import testsupport.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    final List<String> codes = new ArrayList<>();
    Activity act;
    String userId;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        TestUsers.setUp(act, "g1", TestServer.url());
        userId = TestUsers.session().getUserId();
        OrderInfo o = new OrderInfo();
        o.setProductName("gem");
        o.setAmount(600);
        ApiCallback.setOrder(o);
        SdkCore.getInstance().setCallback(codes::add);
        PayTask.setResultStatus("6001");
        b_2.last = null;
        PayConfig.payHandled = false;
    }

    @Test
    public void zfbOrderReportsCodeThenPurchase() {
        new ZfbPay(act).submitOrderInfo();
        // The status code reaches the callback first, while the purchase record follows only after
        // one second on the main looper, so b_2.last is still null here.
        TestServer.waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of("6001"), codes);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(b_2.last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitUntil(() -> b_2.last != null);
        // With the order amount of 600, the last field of the record is 6.
        assertEquals("charge|gem|1|1|alipay|¥|false|6", b_2.last);
    }

    @Test
    public void zfbTopUpReportsSuccess() {
        PayTask.setResultStatus("8000");
        List<Boolean> res = new ArrayList<>();
        // The top-up path answers through its own Boolean callback, true for status 8000, and
        // leaves the SdkCore codes untouched.
        new ZfbPay(act).pay("coins", "6.00", "d", res::add, "r1");
        TestServer.waitUntil(() -> !res.isEmpty());
        assertEquals(List.of(true), res);
        assertTrue(codes.isEmpty());
    }

    @Test
    public void zfbBadOrderStops() {
        // A zero amount is refused before payment: payHandled is set and a "payment failed: wrong
        // price" toast shows, with no code sent.
        ApiCallback.order().setAmount(0);
        new ZfbPay(act).submitOrderInfo();
        TestServer.waitUntil(() -> PayConfig.payHandled);
        assertEquals("支付失败:价格错误", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void zfbMapsStatus() {
        // Pairs of PayTask status and the code the callback gets: 9000 gives 0, 8000 and 4001 give
        // 1, 6004 gives 2, 6002 passes through, and the last entry gives -1.
        String[] in = {"9000", "8000", "4001", "6004", "6002", ""}, out = {"0", "1", "1", "2", "6002", "-1"};
        for (int i = 0; i < in.length; i++) {
            PayTask.setResultStatus(in[i]);
            codes.clear();
            new ZfbPay(act).submitOrderInfo();
            // codes is cleared each round, so index 0 is this round's code.
            TestServer.waitUntil(() -> !codes.isEmpty());
            assertEquals(out[i], codes.get(0));
        }
    }

    @Test
    public void wxWapOrder() {
        WXWapPayOrderInfoProcess w = new WXWapPayOrderInfoProcess();
        w.setPrice("6.00");
        w.setCode("1");
        Message m = TestUsers.await(w::post);
        assertEquals(34, m.what);
        WapPayOrderInfo info = (WapPayOrderInfo) m.obj;
        assertEquals("wx", info.getPayType());
        assertTrue(info.getUrl().endsWith(info.getOrderNo()));
    }

    @Test
    public void jbyOrder() throws Exception {
        JBYPayProcess p = new JBYPayProcess();
        p.setPrice("6.00");
        Message m = TestUsers.await(p::submit);
        assertEquals(30, m.what);
        assertTrue(new JSONObject((String) m.obj).getString("url").contains("/pay/page"));
    }

    @Test
    public void jftOrder() {
        JFTOrderInfoProcess p = new JFTOrderInfoProcess();
        p.setPrice("6.00");
        Message m = TestUsers.await(p::submit);
        assertEquals(100, m.what);
        JftPayOrderInfo info = (JftPayOrderInfo) m.obj;
        assertTrue(info.getPayUrl().endsWith(info.getOrderNo()));
    }

    /**
     * Order bodies are Base64 of UTF-8 JSON text; this decodes one and reports whether it has
     * server_name.
     */
    static boolean hasServerName(String body) throws Exception {
        return new JSONObject(new String(Base64.decode(body, Base64.DEFAULT), "UTF-8")).has("server_name");
    }

    @Test
    public void serverNameOnlyForCode1() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system pick a free port; the handler keeps each raw request body and
        // answers 200 with no body.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes()));
            ex.sendResponseHeaders(200, -1);
        });
        s.start();
        // Repoints the SDK's base URL at this server, so JBY's submit lands here instead of at
        // TestServer.
        SdkConfig.getInstance().setParams("1", "p", "g1", "game", "app1", "s", "http://127.0.0.1:" + s.getAddress().getPort());
        for (String code : new String[]{"1", "0"}) {
            JFTOrderInfoProcess f = new JFTOrderInfoProcess();
            f.setServerName("s1");
            f.setPlayerName("r1");
            f.setCode(code);
            WXWapPayOrderInfoProcess w = new WXWapPayOrderInfoProcess();
            w.setServerName("s1");
            w.setGamePlayerName("r1");
            w.setCode(code);
            JBYPayProcess j = new JBYPayProcess();
            j.setServerName("s1");
            j.setPlayerName("r1");
            j.setCode(code);
            TestUsers.await(j::submit);
            boolean one = code.equals("1");
            // JFT and WAP bodies are checked from buildParams without sending, while JBY's comes
            // from the captured request and is removed so the next round reads its own.
            assertEquals(one, hasServerName(f.buildParams()));
            assertEquals(one, hasServerName(w.buildParams()));
            assertEquals(one, hasServerName(bodies.remove(0)));
        }
        s.stop(0);
    }

    @Test
    public void channelOrderNeedsBalance() throws Exception {
        // With 100 coins, the first 6.00 order costs 60 coins and succeeds with what 22 and result
        // code "1".
        TestServer.get().setBalance(userId, 100);
        ChannelOrderProcess p = new ChannelOrderProcess();
        p.setPrice("6.00");
        Message m = TestUsers.await(p::submit);
        assertEquals(22, m.what);
        assertEquals("1", ((PayResult) m.obj).getResultCode());
        m = TestUsers.await(p::submit); // 40 coins left, 60 needed
        assertEquals(25, m.what);
        assertEquals("平台币余额不足", m.obj);
    }

    @Test
    public void ptbDiscountAndOptions() {
        // These three queries need only the session from setUp; each answers with its own what
        // code and bean.
        Message m = TestUsers.await(new ThirdPartyOrderProcess()::submit);
        assertEquals(24, m.what);
        assertEquals(60, ((PtbInfo) m.obj).getPtbPrice(), 0.01);
        m = TestUsers.await(new DiscountInfoProcess()::submit);
        assertEquals(82, m.what);
        assertEquals(9, ((DiscountInfo) m.obj).getRate(), 0);
        m = TestUsers.await(new PayParamsProcess()::submit);
        assertEquals(80, m.what);
        assertTrue(((PayOptionConfig) m.obj).isOption1Visible());
    }
}
