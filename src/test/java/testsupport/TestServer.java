/*
 * Keeps one GameServer for the whole test JVM, started lazily on the first get(); tests build
 * endpoint URLs from its base(). It is never stopped, so accounts, orders and hit counts carry
 * over between tests, which is why TestUsers makes each account name unique. waitUntil pairs with
 * the async SDK calls: their replies are posted to the main looper, and the wait runs those tasks
 * on the test thread until the test's condition holds.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** One game server stand-in per test JVM, on a free port, and a wait that runs the main looper. */
public final class TestServer {
    private static GameServer server;

    private TestServer() {
    }

    /**
     * synchronized so that two first callers cannot each start a server. A bind failure becomes
     * unchecked, so callers need no throws clause.
     */
    public static synchronized GameServer get() {
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port; base() reads the actual one back.
                server = new GameServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The base URL that the game hands to MCApi.setParams. */
    public static String url() {
        return get().base() + "/";
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        // Deadline of 10000 ms from the first call. The condition is checked first, so an
        // already-true condition returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            // Runs the tasks queued so far on the main looper, such as callbacks that background
            // request threads posted. Without this they would never run on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause gives the background request time to finish between polls, instead
                // of spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
