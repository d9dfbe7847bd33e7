/*
 * Drives the public MCApi from MCApiFactory on a Robolectric activity, with TestUsers pointing the
 * SDK at TestServer for game "301". setUp resets the static state that init leaves behind
 * (Transparency's instance, PayConfig.toutiaoInitialized and a_2.config), so each test starts from
 * a fresh initialisation. Login tests go through the dialog that startlogin shows, filling its
 * fields by resource name and clicking its button, and collect GPUserResult callbacks in results.
 * Role upload and announce tests collect string codes in heard. Server replies arrive off the test
 * thread, so each check first waits with TestServer.waitUntil.
 */
package com.weldatra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.a_2;
import com.talvalio.sdk.mdidbridge.MdidHandler;
import com.weldatra.paysdk.activity.McKeFuActivity;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.PayConfig;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.utils.ResourceUtil;
import com.weldatra.paysdk.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import testsupport.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class MCApiTest {
    private final MCApi api = MCApiFactory.getMCApi();
    private final List<GPUserResult> results = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestUsers.setUp(activity, "301", TestServer.url());
        // Cleared by reflection so a Transparency instance made by an earlier test does not carry
        // over into this one's init.
        ReflectionHelpers.setStaticField(Transparency.class, "instance", null);
        PayConfig.toutiaoInitialized = false;
        a_2.config = null;
    }

    @Test
    public void initWithToutiaoStartsAppLog() {
        api.init(activity, true);
        assertEquals(TestServer.url() + "user/login", ApiUrls.getInstance().getLoginUrl());
        assertEquals("301", ChannelGameInfo.getInstance().getGameId());
        TestServer.waitUntil(() -> PayConfig.toutiaoInitialized);
        // toutiaoInitialized also turns true when no config is made (see the next test), so the
        // wait alone does not prove AppLog started; these two checks do.
        assertEquals("tt301", a_2.config.appId);
        assertEquals("promote_58", a_2.config.channel);
    }

    @Test
    public void appLogSkippedWithoutAppId() {
        // An empty game id is set here, so init still finishes and sets toutiaoInitialized but
        // leaves a_2.config null.
        TestUsers.setUp(activity, "", TestServer.url());
        api.init(activity, true);
        TestServer.waitUntil(() -> PayConfig.toutiaoInitialized);
        assertNull(a_2.config);
    }

    private Dialog startLogin() {
        api.startlogin(activity, results::add);
        return ShadowDialog.getLatestDialog();
    }

    private void login(Dialog dialog, String account, String password) {
        ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "edt_mch_account"))).setText(account);
        ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "edt_mch_password"))).setText(password);
        dialog.findViewById(ResourceUtil.getId(activity, "btn_mch_login")).performClick();
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() {
        String account = TestUsers.session().getUserName();
        Dialog dialog = startLogin();
        // Counted after the dialog is up so only the two login attempts are measured; the
        // empty-password attempt is refused with a toast and never reaches the server, giving hits
        // + 1.
        int hits = TestServer.get().hits("/user/login");
        login(dialog, account, "");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        login(dialog, account, "bad");
        TestServer.waitUntil(() -> !results.isEmpty());
        // A rejected password reaches the observer as error code -1, and the dialog stays open so
        // the player can try again.
        assertEquals(-1, results.get(0).getmErrCode());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(hits + 1, TestServer.get().hits("/user/login"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loginFillsSessionAndTellsObserver() {
        LoginResult user = TestUsers.session();
        // A fresh UserInfo so the session checks below see only values written by this login, not
        // those left by TestUsers.session().
        SessionManager.getInstance().userInfo = new UserInfo();
        Dialog first = startLogin();
        // Opening a second dialog closes the first, so only one login dialog shows at a time.
        Dialog dialog = startLogin();
        assertFalse(first.isShowing());
        login(dialog, user.getUserName(), TestUsers.PASSWORD);
        TestServer.waitUntil(() -> !results.isEmpty());
        // On success the code is 1, the account number is the user id and the token equals the
        // session's login token; the account and password are also stored through SpHelper.
        assertEquals(1, results.get(0).getmErrCode());
        assertEquals(user.getUserId(), results.get(0).getAccountNo());
        assertEquals(SessionManager.getInstance().getLoginToken(), results.get(0).getToken());
        assertEquals(user.getUserId(), SessionManager.getInstance().getUserId());
        assertEquals(user.getUserName(), SpHelper.get("account", activity));
        assertEquals(TestUsers.PASSWORD, SpHelper.get("password", activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatingButtonOpensKeFu() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        api.startFloating(activity);
        // startFloating appends its button to the decor view, so it sits at the old child count;
        // clicking it starts McKeFuActivity.
        decor.getChildAt(children).performClick();
        assertEquals(McKeFuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        api.stopFloating(activity);
        // stopFloating removes exactly that view, restoring the original child count.
        assertEquals(children, decor.getChildCount());
    }

    private void uploadRole(String roleId) {
        api.uploadRole(activity, "301", "s1", "一服", roleId, "name", "1", "0", heard::add);
    }

    @Test
    public void uploadRoleOnlyAfterLogin() {
        int hits = TestServer.get().hits("/role/upload");
        // With no session yet this upload sends nothing and never calls back, so heard and the hit
        // count reflect only the two later uploads.
        uploadRole("r0");
        TestUsers.session();
        uploadRole(TestUsers.name());
        TestServer.waitUntil(() -> heard.size() == 1);
        SessionManager.getInstance().userInfo.setUserId("0"); // a user the server does not know
        uploadRole(TestUsers.name());
        TestServer.waitUntil(() -> heard.size() == 2);
        // The known user's upload answers "1" and the unknown user's answers "0", in request
        // order.
        assertEquals(List.of("1", "0"), heard);
        assertEquals(hits + 2, TestServer.get().hits("/role/upload"));
    }

    @Test
    public void announceHandsNoticeToCallback() {
        TestUsers.session();
        api.initAnnounceTimeCallBack(heard::add);
        TestServer.waitUntil(() -> !heard.isEmpty());
        assertEquals("1", heard.get(0));
    }

    @Test
    public void deviceIdsSentAsImei() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // getDeviceNo returns the ANDROID_ID setting unchanged, and getOAID gives the same value
        // as MdidHandler.
        assertEquals("a1b2", api.getDeviceNo(activity));
        assertEquals(MdidHandler.getOaid(), api.getOAID());
    }
}
