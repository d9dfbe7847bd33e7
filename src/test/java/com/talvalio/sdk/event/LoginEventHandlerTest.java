/*
 * Exercises LoginEventHandler.reportActive against the local TestServer, which counts requests to
 * the login-report path. Each test reloads configuration, points UrlHome.LOGIN_REPORT at the
 * server and clears the static activeEventHandler. That field holds the pending report between
 * calls, so leaving it set would carry one test's report into the next. The tests follow one
 * report from creation with its account parameter, to release to null after a reply, to a single
 * retry scheduled on the main looper after a failure, and to nothing at all when configuration
 * turns reporting off.
 */
package com.talvalio.sdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.constant.UrlHome;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginEventHandlerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        Configurationer.load(ctx);
        UrlHome.LOGIN_REPORT = TestServer.get().base() + "/report/login";
        // Cleared first so the checks on activeEventHandler see only the report made by this test.
        LoginEventHandler.activeEventHandler = null;
    }

    private static int hits() {
        return TestServer.get().hits("/report/login");
    }

    @Test
    public void signedReportReleasesOnSuccess() {
        int before = hits();
        LoginEventHandler.reportActive(ctx, "10001");
        assertEquals("10001", LoginEventHandler.activeEventHandler.getParam().get("account"));
        TestServer.waitUntil(() -> LoginEventHandler.activeEventHandler == null);
        assertEquals(before + 1, hits());
    }

    @Test
    public void failureRetriesOnceAfterFiveSeconds() throws Exception {
        // '#' turns the appended query into a fragment: the server sees no sign and answers 400
        UrlHome.LOGIN_REPORT += "#";
        int before = hits();
        LoginEventHandler.reportActive(ctx, "10001");
        // Waits until the failure handler has queued a task for later than now on the paused main
        // looper, which is the retry; only then is the first request counted.
        TestServer.waitUntil(() -> looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        assertEquals(before + 1, hits());
        // Advancing the looper clock by five seconds lets the retry run, which makes the second
        // hit.
        looper.idleFor(Duration.ofSeconds(5));
        TestServer.waitUntil(() -> hits() == before + 2);
        for (int i = 0; i < 20; i++) { // let the retry's 400 arrive, then pass more time
            Thread.sleep(10);
            looper.idleFor(Duration.ofSeconds(5));
        }
        assertEquals(before + 2, hits());
        assertNull(LoginEventHandler.activeEventHandler); // the next login builds fresh params
    }

    @Test
    public void reportingOffSendsNothing() throws Exception {
        Configurationer.load("{\"report\":false,\"channel_conf\":{}}");
        LoginEventHandler.reportActive(ctx, "10001");
        // With reporting off, reportActive returns without building a handler, so the static field
        // stays null.
        assertNull(LoginEventHandler.activeEventHandler);
    }
}
