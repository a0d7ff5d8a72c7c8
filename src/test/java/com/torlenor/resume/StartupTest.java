/*
 * Tests the first-start consent dialog, the launcher's routing, and how the ad-config and
 * app-config answers set the static AdConfig and AdBaseActivity fields. runLauncher is the shared
 * wait: it advances the main looper until the launcher either starts a screen or fills its splash
 * container. countRequests replaces the RxHttp client and base URL, so a test can count calls and
 * aim them at paths that answer differently. Because AdConfig holds static ids that tests and
 * server answers overwrite, @After writes back the four ids the other tests expect.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torlenor.resume.activity.LauncherActivity;
import com.torlenor.resume.activity.PrivacyActivity;
import com.torlenor.resume.activity.StartActivity;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.util.UserManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start (StartActivity, PolicyDialogs) and launch (LauncherActivity) with its config rules. */
public class StartupTest extends AppTest {

    /**
     * Both the tests and the app-config answer change these ids, so they are reset after every
     * test.
     */
    @After
    public void restoreAdIds() {
        AdConfig.setAppId("YOUR_PANGLE_APP_ID");
        AdConfig.setFullScreenCodeId("YOUR_FULL_SCREEN_CODE_ID");
        AdConfig.setNativeCodeId("YOUR_NATIVE_CODE_ID");
        AdConfig.setBannerCodeId("YOUR_BANNER_CODE_ID");
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string, returning null
     * if there is none. contentEquals compares the CharSequence, so styled text matches too.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the launcher ends on: the started MainActivity intent, or null while the splash shows. */
    private static Intent runLauncher(Activity launcher) {
        // The one-element array lets the lambda hand its result back to this method.
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each check moves the clock 100 ms, so delayed work such as timers and retries runs.
            // The loop ends when a screen is started or the splash container gets a child; with
            // the splash showing, the method returns null.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next[0] = shadowOf(launcher).getNextStartedActivity();
            return next[0] != null || splash.getChildCount() > 0;
        });
        return next[0];
    }

    /** Routes the app's requests through a counter; base is the server_url path the requests go under. */
    private static AtomicInteger countRequests(String base) {
        AtomicInteger count = new AtomicInteger();
        // The interceptor counts each call made through this client, then lets it go on unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            count.incrementAndGet();
            return chain.proceed(chain.request());
        }).build();
        // The base is appended to server_url: "" keeps the server's own paths, while "api/" and
        // "down/" move every request under those prefixes.
        rxhttp.wrapper.param.RxHttp.init(client, App.getInstance().getString(R.string.server_url) + base);
        return count;
    }

    @Test
    public void firstStartAgreeGoesToLauncherAndMain() {
        // Consent is first submitted as not granted, so a later "policy true" log can only come
        // from agreeing in StartActivity.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), false);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans are sorted by their start so they follow the text: the agreement link first (type
        // 1), then privacy (type 0).
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        int[] types = {1, 0};
        String[] names = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Each span click must start PrivacyActivity with its type; reading the intent
            // consumes it, so the next loop sees only its own click.
            links[i].onClick(message);
            Intent page = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getIntExtra("type", -1));
        }

        // The positive button is agree; after the posted work runs, the dialog is gone,
        // StartActivity finishes and the launcher is started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
        Intent launch = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        ShadowLog.clear();
        // The launcher is built from the exact intent StartActivity sent.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertNull(runLauncher(launcher));
        // Umeng's full init reports the consent that StartActivity submitted.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").stream().anyMatch(l -> l.msg.endsWith("policy true")));
        // The skip text on the splash leads to MainActivity.
        findText(launcher.getWindow().getDecorView(), "跳过").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A later start shows no dialog and goes straight on.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesAndAsksAgainNextStart() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back does not close the dialog; only the buttons do.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The negative button is disagree: StartActivity finishes and starts no other screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        assertFalse(dialog.isShowing());
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A new dialog instance shows and the activity stays open, so disagreeing is not
        // remembered.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void launchReloginsSavedUserShowsSplashThenMain() {
        // Brought to the front of a running task, the launcher closes at once and asks nothing.
        AtomicInteger requests = countRequests("");
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the launcher finishes. A full second of looper time
        // lets any delayed work run, and the request count stays 0.
        Intent front = new Intent(App.getInstance(), LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity closed = Robolectric.buildActivity(LauncherActivity.class, front).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertEquals(0, requests.get());

        // A user saved by an earlier run (member since, as the server knows) is loaded and logged in again.
        App.getInstance().getSharedPreferences("userShared", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"appid\":\"YOUR_APP_ID\",\"username\":\"vip\",\"password\":\"2BD642DB2012309FD9EDB24A729F5A9C\",\"isVip\":0}")
                .commit();
        // A non-zero value here proves that building the launcher resets lastBannerTime to 0.
        AdBaseActivity.lastBannerTime = System.currentTimeMillis();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(0, AdBaseActivity.lastBannerTime);
        assertNull(runLauncher(launcher));
        // The saved JSON has isVip 0, so VIP status can only come from the server after the
        // re-login.
        waitFor(() -> UserManager.getInstance().isVip());
        assertFalse(AdConfig.adsEnabled);
        assertFalse(AdConfig.vipMode);
        assertEquals(60000, AdBaseActivity.adIntervalTime);
        // Exactly two calls reach the counting client during this launch.
        assertEquals(2, requests.get());

        // The splash ad shows "广告 " followed by the full-screen code id; clicking it starts no
        // screen.
        View ad = findText(launcher.getWindow().getDecorView(), "广告 YOUR_FULL_SCREEN_CODE_ID");
        assertNotNull(ad);
        ad.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        findText(launcher.getWindow().getDecorView(), "跳过").performClick();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Building MainActivity from the launcher's intent checks that the intent can start it.
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** requestAdConfig (keyed by the ad app id): each branch of the answer, the interval per vacation, VIP mode skipping the splash. */
    @Test
    public void adConfigAnswersSetVipModeAndInterval() {
        // key, vipMode, adIntervalTime (1 = left as it was), adMode
        Object[][] cases = {
                {"YOUR_PANGLE_APP_ID", false, 60000L, 1},   // closeAd 0, vivo: ads on, vacation 1
                {"cfg-status0", true, 120000L, 0},          // status 0 with vivo 1.4: VIP mode, mode 0 whatever vacation (2)
                {"cfg-closead-1", true, 120000L, 0},        // closeAd -1: the channel's 1.4 decides, vacation 0
                {"cfg-closead1", true, 30000L, 2},          // vivo: closeAd 1 turns ads off, vacation 2
                {"cfg-vivo14", false, 1L, 5},               // vivo with closeAd 0: 1.4 alone does not; vacation 5 keeps the interval
                {"cfg-noobj", true, 1L, -1},                // code 200 without data: closeAd 1 decides, interval untouched
                {"no-such-key", false, 1L, -1},             // code 0: closeAd (0) decides
        };
        // Each case keys the server answer by the ad app id. vipMode is preset to the opposite of
        // the expected value, and adMode -1 and an interval of 1 serve as markers, so a field left
        // untouched fails. For example, cfg-vivo14 expects an interval of 1, meaning unchanged.
        for (Object[] c : cases) {
            AdConfig.setAppId((String) c[0]);
            AdConfig.vipMode = !(Boolean) c[1];
            AdConfig.adMode = -1;
            AdBaseActivity.adIntervalTime = 1;
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = runLauncher(launcher);
            String key = (String) c[0];
            assertEquals(key, c[1], AdConfig.vipMode);
            assertEquals(key, (long) (Long) c[2], AdBaseActivity.adIntervalTime);
            assertEquals(key, (int) (Integer) c[3], AdConfig.adMode);
            // In VIP mode the main screen opens at once; otherwise the splash shows.
            assertEquals(key, (Boolean) c[1], next != null);
            if (next != null) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                // In VIP mode no splash skip text is ever added.
                assertNull(findText(launcher.getWindow().getDecorView(), "跳过"));
            }
        }
    }

    /** requestAppConfig (keyed by the package): chosen for app id "1" or an empty full-screen id; sets the ad ids. */
    @Test
    public void appConfigAnswerSetsAdIds() {
        // Covers both triggers of requestAppConfig: app id "1", or an empty full-screen id. The
        // other ids are set to "x" so the answer has to overwrite them.
        for (String entry : new String[]{"appId", "fullScreen"}) {
            AdConfig.setAppId(entry.equals("appId") ? "1" : "YOUR_PANGLE_APP_ID");
            AdConfig.setFullScreenCodeId(entry.equals("appId") ? "x" : "");
            AdConfig.setNativeCodeId("x");
            AdConfig.setBannerCodeId("x");
            AdConfig.vipMode = true;
            AdBaseActivity.adIntervalTime = 1;
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // After the answer all four ids hold the values the answer sent, VIP mode is off, the
            // interval is 60000, and the splash ad uses the new full-screen id.
            assertNull(entry, runLauncher(launcher));
            assertEquals(entry, "YOUR_PANGLE_APP_ID", AdConfig.getAppId());
            assertEquals(entry, "YOUR_FULL_SCREEN_CODE_ID", AdConfig.getFullScreenCodeId());
            assertEquals(entry, "YOUR_NATIVE_CODE_ID", AdConfig.getNativeCodeId());
            assertEquals(entry, "YOUR_BANNER_CODE_ID", AdConfig.getBannerCodeId());
            assertFalse(entry, AdConfig.vipMode);
            assertEquals(entry, 60000, AdBaseActivity.adIntervalTime);
            assertNotNull(findText(launcher.getWindow().getDecorView(), "广告 YOUR_FULL_SCREEN_CODE_ID"));
        }

        // A path the server refuses with a non-200 code: closeAd (absent) decides, the ids stay.
        countRequests("api/");
        AdConfig.setAppId("1");
        AdConfig.vipMode = true;
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(runLauncher(launcher));
        assertFalse(AdConfig.vipMode);
        assertEquals("1", AdConfig.getAppId());
    }

    /** A failing server is asked three times in all by either request; then the launch goes on with what AdConfig holds. */
    @Test
    public void failingServerIsAskedThreeTimes() {
        // Under server_url plus down/ every call fails; three calls in all are counted, then the
        // splash shows with vipMode false.
        AtomicInteger requests = countRequests("down/");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(runLauncher(launcher));
        assertEquals(3, requests.get());
        assertFalse(AdConfig.vipMode);

        // requestAppConfig without a full-screen id: after three tries ads are off and the main screen opens.
        requests.set(0);
        AdConfig.setFullScreenCodeId("");
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = runLauncher(launcher);
        assertEquals(3, requests.get());
        assertTrue(AdConfig.vipMode);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
