/*
 * Robolectric tests of PayManager against the shared local GameServer. Each test builds a manager
 * whose listener records opened page URLs (Strings) and error codes (Integers) into events. It
 * then calls pay and, when a server reply is involved, idles the main looper through
 * TestServer.waitUntil until something is recorded. The tests cover four cases: bad parameters end
 * in INIT_PARAMS_ERROR with no round trip; an accepted order opens PayWebViewActivity; a refused
 * order's code reaches the listener only until destroy; and the browser chosen from the package
 * manager's resolvers in fold mode and directly through BrowserLauncher.
 */
package sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.pay.api.PayListener;
import sdk.pay.api.PayOptions;
import sdk.pay.core.PayInfo;
import sdk.pay.result.PayResultCode;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    /**
     * Keeps events in arrival order, mixing String page URLs and Integer error codes, so tests
     * compare it with one list. JUnit 4 makes a fresh test instance per method, so each test
     * starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity to resumed, so it can start other activities and
        // shadowOf(activity) can report them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The order URL is the server's /webpay/order endpoint. That endpoint rejects an empty
     * out_trade_no or a total_fee that does not parse to a positive number with code 1001. The
     * title has an "&", which would split into a stray pair in the server's form parsing if sent
     * unencoded.
     */
    private PayManager manager(String tradeNo, String fee, boolean fold) {
        PayManager m = new PayManager(activity, TestServer.get().base() + "/webpay/order", tradeNo, "金币 & 礼包",
                fee, new PayOptions(), fold);
        m.setPayListener(new PayListener() {
            public void onPayPageOpened(String payUrl) {
                events.add(payUrl);
            }

            public void onPayError(int code) {
                events.add(code);
            }
        });
        return m;
    }

    /**
     * Builds the pay_url that /webpay/order puts in its success reply for this trade number, so
     * tests can match the URL the manager reports and launches.
     */
    private String page(String tradeNo) {
        return TestServer.get().base() + "/pay/page?order_no=" + tradeNo;
    }

    /**
     * Registers one resolver per package, in the given order, for an ACTION_VIEW intent on exactly
     * this URL; each gets activity name package + ".Main". The browser tests rely on that order.
     */
    private void addBrowsers(String url, String... packages) {
        for (String p : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = p;
            info.activityInfo.name = p + ".Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        }
    }

    @Test
    public void badParamsEndInInitError() {
        // Three invalid inputs: no trade number, a zero fee and a non-numeric fee. The assert
        // below runs with no wait, so all three codes must be delivered during pay itself.
        manager(null, "6", false).pay(new PayInfo(), 1);
        manager("T1", "0", false).pay(new PayInfo(), 1);
        manager("T1", "six", false).pay(new PayInfo(), 1);
        int code = PayResultCode.INIT_PARAMS_ERROR.getCode();
        assertEquals(Arrays.asList(code, code, code), events);
    }

    @Test
    public void orderOpensPayPage() {
        manager("T2", "6.00", false).pay(new PayInfo(), 2);
        // The order reply arrives asynchronously. Waiting until the listener has recorded anything
        // means events.get(0) below exists.
        TestServer.waitUntil(() -> !events.isEmpty());
        assertEquals(page("T2"), events.get(0));
        // getNextStartedActivity consumes the recorded intent, so this is the first activity
        // started since setUp.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page("T2"), started.getStringExtra("url"));
    }

    @Test
    public void failedOrderReachesListenerUntilDestroyed() {
        PayManager m = manager("T3", "-1", false);
        // The server turns fee "-1" into {"code":1001}, because parsePrice("-1") is not above 0,
        // and the test expects that raw code rather than an SDK result code.
        m.delegate.pay(new PayInfo(), 1); // past checkParams: the server refuses it
        TestServer.waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList(1001), events);
        m.destroy();
        // With fee -1 a live manager would report another error. The size staying 1 shows that
        // nothing reaches the listener after destroy.
        m.pay(new PayInfo(), 1);
        assertEquals(1, events.size());
    }

    @Test
    public void foldOrderOpensKnownBrowser() {
        // com.android.chrome is registered neither first nor last, so choosing it proves a known
        // browser wins over registration order.
        addBrowsers(page("T4"), "com.example.reader", "com.android.chrome", "com.example.last");
        manager("T4", "1", true).pay(new PayInfo(), 1);
        // Waits for the page URL event, which only comes once the order has succeeded, before
        // reading the started intent.
        TestServer.waitUntil(() -> !events.isEmpty());
        assertEquals("com.android.chrome", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutKnownBrowserTheLastOneOpens() {
        // No package here is one the launcher is expected to recognise, and no server is involved.
        // The expected pick, com.example.two, is the last resolver registered.
        addBrowsers("http://pay.example/p", "com.example.one", "com.example.two");
        new BrowserLauncher(activity).openInBrowser("http://pay.example/p");
        assertEquals("com.example.two", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
