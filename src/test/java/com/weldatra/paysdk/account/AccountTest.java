/*
 * Calls the account and role process classes directly against TestServer for game "g1". Each
 * process posts its result to a Handler as a Message: the what code tells success from failure,
 * and obj carries the parsed result or an error text. TestUsers.await runs one post or submit and
 * returns the Message it delivers. TestUsers.session logs in a new user so that processes acting
 * on the current session have one. Further tests cover LoginManager's login from stored
 * credentials, the role-upload interval kept in a file, null handlers, the customer-service
 * activity and ChannelGameInfo's packaged values.
 */
package com.weldatra.paysdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.paysdk.activity.McKeFuActivity;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.LoginManager;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.process.AntiAddictionProcess;
import com.weldatra.paysdk.process.CertificateProcess;
import com.weldatra.paysdk.process.ChangePasswordProcess;
import com.weldatra.paysdk.process.ChangePlayerLevelProcess;
import com.weldatra.paysdk.process.ChangeRoleNameProcess;
import com.weldatra.paysdk.process.KeFuInfoProcess;
import com.weldatra.paysdk.process.LoginRequest;
import com.weldatra.paysdk.process.RegisterPhoneProcess;
import com.weldatra.paysdk.process.RegisterProcess;
import com.weldatra.paysdk.process.UploadRoleProcess;
import com.weldatra.paysdk.process.UserInfoProcess;
import com.weldatra.paysdk.utils.ResourceUtil;
import com.weldatra.paysdk.utils.SpHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import testsupport.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestUsers.setUp(ctx, "g1", TestServer.url());
    }

    /**
     * Parses a reply delivered as a JSON string in msg.obj and returns one string field; getString
     * throws if the field is absent, which fails the test.
     */
    private static String field(Message msg, String name) throws Exception {
        return new JSONObject((String) msg.obj).getString(name);
    }

    @Test
    public void registerByNameOrPhone() {
        String name = TestUsers.name();
        RegisterProcess register = new RegisterProcess();
        register.setAccount(name);
        register.setPassword("p1");
        // what 3 carries a LoginResult for the new account; the phone registration below reuses
        // the same name and gets what 4 with the text "account already exists".
        Message msg = TestUsers.await(register::post);
        assertEquals(3, msg.what);
        assertEquals(name, ((LoginResult) msg.obj).getUserName());
        RegisterPhoneProcess phone = new RegisterPhoneProcess();
        phone.setAccount(name);
        phone.setPassword("p2");
        msg = TestUsers.await(phone::submit);
        assertEquals(4, msg.what);
        assertEquals("账号已存在", msg.obj);
        // below Android 10 the device number is sent as IMEI
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // A fresh name is needed because the first one is now taken.
            phone.setAccount(TestUsers.name());
            assertEquals(3, TestUsers.await(phone::submit).what);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void loginManagerLogsInWithRegisteredAccount() {
        RegisterProcess register = new RegisterProcess();
        register.setAccount(TestUsers.name());
        register.setPassword(TestUsers.PASSWORD);
        LoginResult user = (LoginResult) TestUsers.await(register::post).obj;
        Boolean[] ok = new Boolean[1];
        // LoginManager logs in with the account and password stored through SpHelper and reports
        // one Boolean; the array cell lets the lambda write it, and null means no answer yet.
        new LoginManager(ctx).login(success -> ok[0] = success);
        TestServer.waitUntil(() -> ok[0] != null);
        assertTrue(ok[0]);
        assertEquals(user.getUserId(), SessionManager.getInstance().getUserId());
        assertEquals(user.getUserName(), SessionManager.getInstance().getAccount());
        assertFalse(SessionManager.getInstance().getLoginToken().isEmpty());
        SpHelper.put("password", "wrong", ctx);
        // Reset to null so the wait below is for the second answer, which fails because the stored
        // password was overwritten.
        ok[0] = null;
        new LoginManager(ctx).login(success -> ok[0] = success);
        TestServer.waitUntil(() -> ok[0] != null);
        assertFalse(ok[0]);
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        LoginResult user = TestUsers.session();
        ChangePasswordProcess change = new ChangePasswordProcess();
        change.setOldPassword("nope");
        change.setPassword("newpw");
        // A wrong old password gives what 6 with "original password wrong"; the right one gives
        // what 5.
        Message msg = TestUsers.await(change::post);
        assertEquals(6, msg.what);
        assertEquals("原密码错误", msg.obj);
        change.setOldPassword(TestUsers.PASSWORD);
        assertEquals(5, TestUsers.await(change::post).what);
        // Logging in with the new password shows the change reached the server.
        LoginRequest login = new LoginRequest();
        login.setAccount(user.getUserName());
        login.setPassword("newpw");
        msg = TestUsers.await(login::post);
        assertEquals(1, msg.what);
        assertEquals(user.getUserId(), ((LoginResult) msg.obj).getUserId());
    }

    @Test
    public void userInfoOfSessionOrGivenUser() throws Exception {
        // The second session, me, becomes current, so type "0" returns the current user while type
        // "1" with a user id returns that other user.
        LoginResult other = TestUsers.session();
        LoginResult me = TestUsers.session();
        UserInfoProcess info = new UserInfoProcess();
        info.setType("0");
        Message msg = TestUsers.await(info::post);
        assertEquals(10, msg.what);
        assertEquals(me.getUserName(), field(msg, "account"));
        info.setType("1");
        info.setUserId(other.getUserId());
        assertEquals(other.getUserName(), field(TestUsers.await(info::post), "account"));
    }

    @Test
    public void certifiedAdultGetsNoticeZero() throws Exception {
        TestUsers.session();
        CertificateProcess cert = new CertificateProcess();
        cert.setRealName("张三");
        cert.setIdcard("12345");
        // A malformed ID number gets what 13 with a format-error text; a well-formed one gives
        // what 12.
        Message msg = TestUsers.await(cert::post);
        assertEquals(13, msg.what);
        assertEquals("身份证号码或姓名格式错误", msg.obj);
        cert.setIdcard("11010119900101123X");
        assertEquals(12, TestUsers.await(cert::post).what);
        // After certification with a 1990 birth date, the anti-addiction query answers what 14
        // with notice "0".
        msg = TestUsers.await(new AntiAddictionProcess()::post);
        assertEquals(14, msg.what);
        assertEquals("0", field(msg, "notice"));
    }

    @Test
    public void changeRoleNameAndLevel() {
        TestUsers.session();
        ChangeRoleNameProcess name = new ChangeRoleNameProcess();
        name.setRoleName("剑圣");
        Message msg = TestUsers.await(name::post);
        assertEquals(16, msg.what);
        assertEquals("剑圣", msg.obj);
        ChangePlayerLevelProcess level = new ChangePlayerLevelProcess();
        level.setRoleLevel("42");
        msg = TestUsers.await(level::post);
        assertEquals(18, msg.what);
        assertEquals("42", msg.obj);
    }

    @Test
    public void uploadAgainWithinIntervalHoldsUploadsBack() throws Exception {
        TestUsers.session();
        UploadRoleProcess upload = new UploadRoleProcess();
        upload.setServerId("s1");
        upload.setRoleId(TestUsers.name());
        // The first upload succeeds with what 102; a second one inside the interval gets what 103
        // with "not within role report time".
        assertEquals(102, TestUsers.await(upload::post).what);
        Message msg = TestUsers.await(upload::post);
        assertEquals(103, msg.what);
        assertEquals("不在角色上报时间内", msg.obj);
        // The end of the interval is stored in this file as seconds; after a refused upload it
        // must lie ahead of now.
        File file = new File(ctx.getFilesDir(), "demoRoleUploadTimeSet.txt");
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Long.parseLong(new String(Files.readAllBytes(file.toPath()))) > now);
        int hits = TestServer.get().hits("/role/upload");
        upload.setRoleId(TestUsers.name());
        // While the stored time is still ahead, the upload stops before any request, which the hit
        // count taken just before confirms.
        upload.post(new Handler()); // held back: sends nothing
        // Writing a time one second in the past ends the interval, so the next upload goes out and
        // is the only new hit.
        Files.write(file.toPath(), String.valueOf(now - 1).getBytes());
        assertEquals(102, TestUsers.await(upload::post).what);
        assertEquals(hits + 1, TestServer.get().hits("/role/upload"));
    }

    @Test
    public void nullHandlerSendsNothing() {
        TestUsers.session();
        String[] paths = {"/user/register", "/user/register_phone", "/user/password", "/user/info",
                "/user/certificate", "/user/anti_addiction", "/role/level", "/role/upload", "/game/kefu"};
        // Hits summed over every path these processes use, taken before and after the calls.
        int hits = Stream.of(paths).mapToInt(TestServer.get()::hits).sum();
        // Each process given a null handler returns without a request, so the only new hit is the
        // KeFu request awaited below with a real handler.
        new RegisterProcess().post(null);
        new RegisterPhoneProcess().submit(null);
        new ChangePasswordProcess().post(null);
        new UserInfoProcess().post(null);
        new CertificateProcess().post(null);
        new AntiAddictionProcess().post(null);
        new ChangeRoleNameProcess().post(null);
        new ChangePlayerLevelProcess().post(null);
        new UploadRoleProcess().post(null);
        new KeFuInfoProcess().request(null);
        TestUsers.await(new KeFuInfoProcess()::request);
        assertEquals(hits + 1, Stream.of(paths).mapToInt(TestServer.get()::hits).sum());
    }

    @Test
    public void keFuShowsAndCopiesContacts() {
        McKeFuActivity kefu = Robolectric.buildActivity(McKeFuActivity.class).setup().get();
        TextView wx = kefu.findViewById(ResourceUtil.getId(kefu, "wx_text"));
        // Contacts arrive asynchronously, so the test waits for the WeChat text before reading
        // both fields.
        TestServer.waitUntil(() -> wx.length() > 0);
        assertEquals("微信：kefu_g1", wx.getText().toString());
        TextView qq = kefu.findViewById(ResourceUtil.getId(kefu, "qq_text"));
        assertEquals("QQ：800g1", qq.getText().toString());
        kefu.findViewById(ResourceUtil.getId(kefu, "button_wx")).performClick();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat button copies the bare id, without the label, to the clipboard.
        assertEquals("kefu_g1", clipboard.getText().toString());
        kefu.findViewById(ResourceUtil.getId(kefu, "button_qq")).performClick();
        // With no QQ app present, the QQ button toasts "this device has no QQ app installed".
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keFuToastsNetworkFailure() {
        // Points the base URL at loopback port 1 so the contact request fails and the activity
        // toasts "network error".
        TestUsers.setUp(ctx, "g1", "http://127.0.0.1:1/");
        McKeFuActivity kefu = Robolectric.buildActivity(McKeFuActivity.class).setup().get();
        TestServer.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // With no contacts loaded, both buttons must return without throwing; there is nothing to
        // assert beyond that.
        kefu.findViewById(ResourceUtil.getId(kefu, "button_wx")).performClick(); // no contacts to copy
        kefu.findViewById(ResourceUtil.getId(kefu, "button_qq")).performClick();
    }

    @Test
    public void channelGameInfoPrefersPackagedValues() {
        ChannelGameInfo info = ChannelGameInfo.getInstance();
        assertEquals("58", info.getChannelId()); // from assets/mch_game_info.properties
        assertEquals("u58", info.getChannelName());
        assertEquals("g1", info.getGameId()); // not packaged: from setParams
        assertEquals("appid", info.getGameAppId());
    }
}
