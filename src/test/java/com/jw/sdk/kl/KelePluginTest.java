/*
 * Tests the plug-in against the test server under Robolectric. Setup loads the bundled config with
 * its url pointed at TestServer, records every listener result as code:msg in heard, clears the
 * cached ChannelGameInfo and initialises the plug-in. Each test then drives one entry point and
 * checks what reached heard, the views, the config singletons, the logs or the server's hit
 * counts.
 */
package com.jw.sdk.kl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.utils.CharUtils;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.u58.nuyd.R;
import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCChoosePayActivity;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SdkConfig;
import com.weldatra.paysdk.choosepay.SdkCore;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.process.RegisterProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import testsupport.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class KelePluginTest {
    /**
     * JUnit makes a new test object for each test, so plugin and heard start fresh every time
     * while the static singletons do not.
     */
    private final PluginProtocol plugin = new KelePlugin();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject settings = new JSONObject(CharUtils.read(activity.getAssets().open("talvalio_config.json")));
        settings.getJSONObject("channel_conf").put("url", TestServer.url());
        Configurationer.load(settings.toString());
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> heard.add(code + ":" + msg));
        // The static instance is nulled so each test builds ChannelGameInfo again instead of
        // reusing the one from a previous test.
        ReflectionHelpers.setStaticField(ChannelGameInfo.class, "instance", null);
        plugin.initActivity(activity);
    }

    @Test
    public void initPassesSettings() throws Exception {
        SdkConfig c = SdkConfig.getInstance();
        assertEquals(List.of("1", "u58", "1001", "u58-app-secret", TestServer.url()),
                List.of(c.getGameId(), c.getGameName(), c.getGameAppId(), c.getAppSecret(), c.getUrl()));
        Configurationer.load("{\"channel_conf\":{\"gameid\":\"2\"}}"); // no gamename, appsecret, url
        // After an init with a null context, initActivity runs again: the context returns to the
        // activity, and the url keeps its earlier value because the new config gives none.
        MCApiFactory.getMCApi().init(null, false);
        plugin.initActivity(activity);
        assertEquals(activity, MCApiFactory.getMCApi().getGameContext());
        assertEquals(TestServer.url(), c.getUrl());
    }

    /**
     * Opens the login dialog, types the credentials, clicks and waits for any entry in heard, so
     * heard must be empty first or the wait returns at once.
     */
    private void login(String account, String password) {
        plugin.login(activity);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edt_mch_account)).setText(account);
        ((TextView) d.findViewById(R.id.edt_mch_password)).setText(password);
        d.findViewById(R.id.btn_mch_login).performClick();
        TestServer.waitUntil(() -> !heard.isEmpty());
    }

    @Test
    public void loginReachesListener() throws Exception {
        // Before any login, the login data object already has three keys.
        assertEquals(3, plugin.getLoginData().length());
        LoginResult user = TestUsers.session();
        View decor = activity.getWindow().getDecorView();
        // A wrong password reports 2 and the right one reports 1, and heard is cleared in between
        // so each login waits for its own result.
        login(user.getUserName(), "bad");
        assertEquals(List.of("2:login failed"), heard);
        heard.clear();
        login(user.getUserName(), TestUsers.PASSWORD);
        assertEquals(List.of("1:login success"), heard);
        assertTrue(decor.findViewWithTag("mch_floating").isShown());
        JSONObject data = plugin.getLoginData();
        assertEquals(user.getUserId(), data.get("uid"));
        assertEquals(SessionManager.getInstance().getLoginToken(), data.get("token"));
        plugin.onDestory(activity);
        assertNull(decor.findViewWithTag("mch_floating"));
    }

    @Test
    public void logoutReachesListener() {
        plugin.logout();
        // The logout message is null, which the string concatenation in setUp renders as null.
        assertEquals(List.of("7:null"), heard);
    }

    private static JSONObject order(String amount) throws Exception {
        return new JSONObject().put("product_name", "gem").put("amount", amount).put("extend", "")
                .put("server_name", "").put("role_name", "").put("server_id", "");
    }

    @Test
    public void payBuildsOrder() throws Exception {
        plugin.pay(order("6"));
        // The integer amount 6 is shown as 6.00, and pay starts MCChoosePayActivity.
        assertEquals("6.00", ApiCallback.order().getGoodsPriceYuan());
        assertEquals(MCChoosePayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Of the values 0, 1 and 2 fed to the pay callback, 0 and 1 count as success (3), and 2
        // fails as 4 with the raw value appended.
        for (String v : List.of("0", "1", "2")) {
            SdkCore.getInstance().getCallback().callback(v);
        }
        assertEquals(List.of("3:pay success", "3:pay success", "4:pay fail:2"), heard);
        // An amount with a decimal point, 6.00, throws NumberFormatException, so the amount must
        // be an integer string.
        assertThrows(NumberFormatException.class, () -> plugin.pay(order("6.00")));
    }

    @Test
    public void uploadRoleFillsDefaults() {
        TestUsers.session();
        int hits = TestServer.get().hits("/role/upload");
        // Map.of rejects nulls, so the null role_id is put into a HashMap; the blank server_id and
        // the null role_id check that defaults are filled in.
        Map<String, Object> map = new HashMap<>(Map.of("server_id", "", "level", 7));
        map.put("role_id", null);
        plugin.uploadRole(map);
        TestServer.waitUntil(() -> !ShadowLog.getLogsForTag("KeLeLog").isEmpty());
        assertEquals("upload:1", ShadowLog.getLogsForTag("KeLeLog").get(0).msg);
        assertEquals(hits + 1, TestServer.get().hits("/role/upload"));
        List<String> sent = new ArrayList<>();
        ShadowLog.getLogsForTag("->>").forEach(l -> sent.add(l.msg));
        // Each sent parameter is logged under the tag ->> as key, two tabs, value and a newline.
        // The filled-in values are server 1, role 10001, a default role name, and level 7 turned
        // into text.
        assertTrue(sent.containsAll(List.of("server_id\t\t1\n", "role_id\t\t10001\n", "role_name\t\t角色名称\n", "role_level\t\t7\n")));
        assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals(plugin.getLoginExt(), plugin.getPayExt());
    }

    /**
     * Registers a fresh user with the given id card, puts a UserInfo with that name into the
     * session, and then calls verifyRealName calls times, waiting for each answer before the next
     * call.
     */
    private void notices(String idCard, int calls) {
        RegisterProcess register = new RegisterProcess();
        UserInfo user = new UserInfo();
        user.setUserName(TestUsers.name());
        register.setAccount(user.getUserName());
        register.setPassword("pw");
        register.setIdCard(idCard);
        TestUsers.await(register::post);
        SessionManager.getInstance().userInfo = user;
        for (int i = 0; i < calls; i++) {
            int n = heard.size() + 1;
            // code and msg are joined with no separator, which gives entries such as 2 followed by
            // the notice text.
            plugin.verifyRealName((code, msg) -> heard.add(code + msg));
            TestServer.waitUntil(() -> heard.size() == n);
        }
    }

    @Test
    public void verifyRealNameMapsNotices() {
        notices("110101202001011234", 3); // a minor
        notices("110101199001011234", 1); // an adult
        // Three calls for the first card give three different code-2 notices in order, and the
        // single call for the second card gives code 3.
        assertEquals(List.of("2第一次到时通知", "2第二次到时通知", "2时间到，停止计时", "3成年"), heard);
    }
}
