/*
 * Runs the host game's side of the plug-in once under Robolectric and prints each step. It starts
 * a local game server, initialises the plug-in, registers an account and logs in through the
 * dialog. It then uploads a role, verifies the real name, pays, logs out and destroys the plug-in.
 * The results counter links the steps, since each wait blocks until the listener or a callback has
 * fired a given number of times.
 */
package com.jw.sdk.kl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.u58.nuyd.R;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.choosepay.SdkConfig;
import com.weldatra.paysdk.process.RegisterProcess;

import gameserver.GameServer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.TestServer;
import testsupport.TestUsers;

/** The host's (the game's) part, printing each result. Run: mvn -B -ntp test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Bumped by both the channel listener and the real-name callback, so login must produce the
     * first result and verifyRealName the second for the waits to pass.
     */
    private int results;

    private static void print(String line) {
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Configurationer.load(game);
        // The server listens on a fixed port and is stopped at the end.
        GameServer server = new GameServer(18960).start();
        print("game server stand-in: listening on " + server.base());
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> {
            results++;
            print("  listener: code " + code + ", " + msg);
        });
        PluginProtocol plugin = new KelePlugin();
        plugin.initActivity(game);
        print("initActivity: game id " + SdkConfig.getInstance().getGameId() + ", server " + SdkConfig.getInstance().getUrl());

        RegisterProcess register = new RegisterProcess();
        register.setAccount("player1");
        register.setPassword("secret1");
        register.setIdCard("110101199001011234");
        // what is compared with 3, the same success code that RegisterRequest passes to
        // BaseRequest.
        print("register player1: " + (TestUsers.await(register::post).what == 3 ? "done" : "failed"));

        plugin.login(game);
        // The newest dialog is the login dialog that login just opened, and its fields are filled
        // by id before the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_mch_account)).setText("player1");
        ((TextView) dialog.findViewById(R.id.edt_mch_password)).setText("secret1");
        print("login: typed player1 / secret1 into the login dialog and clicked login");
        dialog.findViewById(R.id.btn_mch_login).performClick();
        // Blocks until the listener has fired once, so the floating button and the login data are
        // read only after that.
        TestServer.waitUntil(() -> results == 1);
        View decor = game.getWindow().getDecorView();
        print("  floating button shown: " + (decor.findViewWithTag("mch_floating") != null));
        print("getLoginData: " + plugin.getLoginData());

        plugin.uploadRole(Map.of("server_id", "1", "role_id", "20001", "role_name", "hero"));
        // Waits for the first KeLeLog entry, whose message is printed as the upload outcome.
        TestServer.waitUntil(() -> !ShadowLog.getLogsForTag("KeLeLog").isEmpty());
        print("uploadRole: plug-in logged " + ShadowLog.getLogsForTag("KeLeLog").get(0).msg + " (1 = accepted)");

        plugin.verifyRealName((code, msg) -> {
            results++;
            print("verifyRealName: code " + code + ", " + msg);
        });
        TestServer.waitUntil(() -> results == 2);

        plugin.pay(new JSONObject().put("product_name", "gems").put("amount", "6").put("extend", "")
                .put("server_name", "s1").put("role_name", "hero").put("server_id", "1"));
        // getNextStartedActivity removes the intent that the pay call started, so it can be read
        // only once.
        print("pay: order of " + ApiCallback.order().getGoodsPriceYuan() + " yuan, opened "
                + shadowOf(game).getNextStartedActivity().getComponent().getShortClassName()
                + " (its result reaches the listener as 3 or 4)");

        print("logout:");
        plugin.logout();
        plugin.onDestory(game);
        print("onDestory: floating button removed: " + (decor.findViewWithTag("mch_floating") == null));
        server.stop();
    }
}
