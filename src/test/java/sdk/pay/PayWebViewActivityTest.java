/*
 * Robolectric tests of PayWebViewActivity, which is started with a "url" extra. The first test
 * checks that a normal URL loads into the WebView that is the content view's first child, and that
 * the WebViewClient takes over wallet links. A weixin: link is started as a VIEW intent's data,
 * while a tenpay link goes to the QQ package, or shows a toast when no activity can take it. The
 * other tests cover the click and invoke entry points and the storage-permission flow behind
 * invoke. That flow launches after a grant, and a settings dialog appears only when a denial
 * leaves no rationale to show.
 */
package sdk.pay;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {
    /**
     * A weixin-scheme wallet link; the tests expect it back unchanged as the data of the started
     * intent.
     */
    private static final String WX = "weixin://wap/pay?prepayid=1";
    /**
     * Passed with request code 1 to fake the system's reply to the activity's storage-permission
     * request.
     */
    private static final String[] PERMS = {WRITE_EXTERNAL_STORAGE};

    private PayWebViewActivity start(String url) {
        // A null url still puts the "url" key, with a null value, so the activity starts with no
        // page to load.
        return Robolectric.buildActivity(PayWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    private Uri nextStarted(PayWebViewActivity a) {
        // Each call consumes one recorded intent, so successive calls walk the started activities
        // in order. A permission request is recorded too, and its intent has null data.
        return shadowOf(a).getNextStartedActivity().getData();
    }

    @Test
    public void loadsPageAndRoutesWalletLinks() {
        PayWebViewActivity a = start("http://127.0.0.1/pay/page");
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/pay/page", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the activity handles the link itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(web, WX));
        assertEquals(Uri.parse(WX), nextStarted(a));
        client.shouldOverrideUrlLoading(web, "https://myun.tenpay.com/p?a=1");
        assertEquals("com.tencent.mobileqq", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        // From here Robolectric throws ActivityNotFoundException for an intent no activity
        // resolves, which makes QQ look uninstalled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "https://myun.tenpay.com/p?a=2");
        assertEquals("QQ can't be found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickLoadsPayUrl() {
        PayWebViewActivity a = start(null);
        // With a null start URL, nothing is loaded before the click, so the intent read next comes
        // from click alone.
        a.click(WX);
        assertEquals(Uri.parse(WX), nextStarted(a));
    }

    @Test
    public void invokeAsksForStorageThenLaunches() {
        PayWebViewActivity a = start(null);
        a.invoke(WX);
        // invoke is expected to ask for the permission with request code 1 before starting
        // anything.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(nextStarted(a)); // the system's permission request, not WeChat
        a.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Uri.parse(WX), nextStarted(a));
        // After launching the wallet link the activity is expected to finish itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void permanentlyDeniedStorageShowsSettingsDialog() {
        PayWebViewActivity a = start(WX); // a weixin url goes through invoke
        // A rationale that is still showable means the user can be asked again, so a denial then
        // must not open the settings dialog.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No rationale after a denial is the "don't ask again" state, the only case expected to
        // raise the dialog.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        a.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请设置存储权限", shadowOf(dialog).getTitle());
    }
}
