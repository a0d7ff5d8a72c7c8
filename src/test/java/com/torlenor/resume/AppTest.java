/*
 * Before every test, puts the app's static ad, login and payment switches, ButterKnife's tap guard
 * and the default EventBus back to fixed values, because these statics outlive a single test.
 * Keeps one HTTP server running for each test class. Subclasses drive screens on the main looper
 * and call waitFor when a result depends on a real background request to that server.
 */
package com.torlenor.resume;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.util.UserManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the API-server stand-in on the server_url port, and the app's process-wide state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so the class-level hooks share it; startServer replaces it, so a test that stops and
     * restarts it leaves stopServer holding the running one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        // Ads on, no VIP, mode 0, an interval of 2 × 60 × 1000 = 120000 ms and no earlier
        // interstitial or banner, so each test meets the ad gate in the same state.
        AdConfig.adsEnabled = true;
        AdConfig.vipMode = false;
        AdConfig.adMode = 0;
        AdBaseActivity.adIntervalTime = 2 * 60 * 1000;
        AdBaseActivity.lastInterstitialTime = 0;
        AdBaseActivity.lastBannerTime = 0;
        AdBaseActivity.currentActivityName = null;
        // Logged out, and neither payment route reports a payment, so login and paid paths happen
        // only when a test sets them.
        UserManager.getInstance().logout();
        StubServer.setWechatPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    /**
     * ButterKnife drops taps until its re-enable, posted to the main looper, has run; the looper is cleared between
     * tests, so a test that ended right after a tap would leave the next test's taps dropped.
     */
    @Before
    public void enableTaps() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * A fresh event bus: screens of earlier tests are never destroyed, so they would stay registered and take the
     * ad gate's close event meant for a screen of the same class in this test.
     */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (background calls post their answers to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs what the background calls posted to the main looper and then
            // checks. The 20 ms sleep lets those calls progress, giving about 500 rounds within
            // the 10 s deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes; otherwise the message fails the test.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
