/*
 * Checks under Robolectric that, once WatchManHelper is initialised with the application context,
 * fetchToken returns a non-empty token and gives different tokens for the arguments 1 and 2.
 */
package com.netease.htprotect.poly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchManHelperTest {
    @Test
    public void fetchTokenAfterInit() {
        WatchManHelper.initWatchMan(RuntimeEnvironment.getApplication(), "key", true, false);
        String token = WatchManHelper.fetchToken(1);
        assertFalse(token.isEmpty());
        assertNotEquals(token, WatchManHelper.fetchToken(2));
    }
}
