/*
 * Prepares the SDK for tests against the shared server and creates logged-in users. setUp passes
 * the server URL through MCApi's setParams and init, then clears cached state. session() registers
 * a new account through RegisterProcess and waits, via await and TestServer.waitUntil, for the
 * first message the request posts. It then copies the reply's id, name and token into
 * SessionManager's user. Names must be new because the server keeps accounts for the whole JVM and
 * rejects an existing account with a failure.
 */
package testsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.choosepay.ChannelGameInfo;
import com.weldatra.paysdk.choosepay.SessionManager;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.process.RegisterProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.util.ReflectionHelpers;

/** The SDK set up as KelePlugin does it against the stand-in server, and fresh sessions. */
public final class TestUsers {
    /**
     * Every account made by session() has this password, so tests can log in to it again.
     */
    public static final String PASSWORD = "pw123";
    /**
     * Incremented on each name() call, so two calls in the same JVM never repeat a name.
     */
    private static int count;

    private TestUsers() {
    }

    /** setParams (channel "7", the given game id) + init; ChannelGameInfo is read anew, the session is empty. */
    public static void setUp(Context context, String gameId, String url) {
        MCApiFactory.getMCApi().setParams("7", "promo", gameId, "game", "appid", "secret", url);
        MCApiFactory.getMCApi().init(context, false);
        // Cleared by reflection after setParams and init, so whatever was cached in that static
        // field is dropped.
        ReflectionHelpers.setStaticField(ChannelGameInfo.class, "instance", null);
        SessionManager.getInstance().userInfo = new UserInfo();
    }

    /** An account name no test has used in this JVM. */
    public static String name() {
        // Example: a nanoTime remainder of 12345678 on the third call gives "u12345678_3". The
        // remainder (at most 8 digits) varies names between runs; the counter keeps them distinct
        // within one.
        return "u" + System.nanoTime() % 100000000 + "_" + ++count;
    }

    /** The first message that the request posts to the handler it is given. */
    public static Message await(Consumer<Handler> request) {
        List<Message> got = new ArrayList<>();
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the Looper recycles the original Message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        });
        TestServer.waitUntil(() -> !got.isEmpty());
        // Only the first message is returned; any later ones are collected but ignored.
        return got.get(0);
    }

    /** Registers a fresh account (password PASSWORD) and makes it the session user. */
    public static LoginResult session() {
        RegisterProcess register = new RegisterProcess();
        register.setAccount(name());
        register.setPassword(PASSWORD);
        // Assumes that the register request's first message carries a LoginResult in obj.
        LoginResult result = (LoginResult) await(register::post).obj;
        UserInfo user = new UserInfo();
        user.setUserId(result.getUserId());
        user.setUserName(result.getUserName());
        user.setToken(result.getToken());
        // Replaces the session user outright, so any earlier session is dropped.
        SessionManager.getInstance().userInfo = user;
        return result;
    }
}
