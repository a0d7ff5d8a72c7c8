/*
 * Robolectric tests for the ad and membership gate in front of sharing on the template previews,
 * for banners, for the dislike dialog and for the personalised-ads toggle. Most checks follow one
 * loop: share() clicks the preview's share button, tap() presses a button in the dialog now
 * showing, and granted() or assertRouted() takes the next started screen off the application's
 * queue. Each of those helpers uses up one queued intent, so the order of assertions matters. The
 * static state in AdConfig, AdBaseActivity and UserManager carries over between steps within a
 * test.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torlenor.resume.activity.MineActivity;
import com.torlenor.resume.activity.personal.BaseInfoActivity;
import com.torlenor.resume.activity.personal.SkillActivity;
import com.torlenor.resume.activity.template.TemplateActivity1;
import com.torlenor.resume.activity.template.TemplateActivity2;
import com.torlenor.resume.activity.template.TemplateActivity3;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdCloseEvent;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.ad.AdManager;
import com.torlenor.resume.ad.DislikeDialog;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ad and membership gate (share on the previews), banners, the dislike dialog, personalised ads. */
public class GateTest extends AppTest {
    /** No all-files access: a grant shows as onAccessGranted asking for it, and no sharing runs. */
    @Before
    public void denyAllFilesAccess() {
        // Denies MANAGE_EXTERNAL_STORAGE for this app's uid and package, so a grant always starts
        // the settings request instead of sharing, and granted() can detect it.
        App app = App.getInstance();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and click listeners attached before a test touches them.
        return Robolectric.buildActivity(type).setup().get();
    }

    static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still matches
        // plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Searches depth-first in pre-order and returns the first match, or null. The instanceof
        // test ends the loop at once for views that are not groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The showing dialog, or null. */
    private static Dialog dialog() {
        // getLatestDialog keeps the last dialog even after it is dismissed, so isShowing is
        // checked to report a closed dialog as null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static View inDialog(String text) {
        // Requires a showing dialog, otherwise this throws a NullPointerException. It returns null
        // when the text is absent, which lets a test assert that a button is missing.
        return find(dialog().getWindow().getDecorView(), text);
    }

    private static void tap(String text) {
        // Throws a NullPointerException when no button has this text, so a missing button fails
        // the test. Idling runs the click's posted work, such as ad callbacks.
        inDialog(text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void share(Activity a) {
        a.findViewById(R.id.floatBtn_share).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next screen started (by any screen), or null. */
    private static Intent next() {
        // Read from the application's shadow, so it sees starts from every activity. Each call
        // removes that intent, so a second call sees the following start or null.
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    /** Whether the next screen started is onAccessGranted's all-files-access request. */
    private static boolean granted() {
        Intent i = next();
        return i != null && Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(i.getAction());
    }

    private static void assertRouted(Class<?> screen, boolean isBuy) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // A missing extra reads as false, so isBuy == false also passes when the extra was never
        // put.
        assertEquals(isBuy, i.getBooleanExtra("isBuy", false));
    }

    private static void login(int isVip) {
        User user = new User();
        user.setUsername("test");
        // 0 stands for a non-member and 1 for a member, as the routing checks below show.
        user.setIsVip(isVip);
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void shareWatchesTheAdThenGoesOn() {
        TemplateActivity2 preview = start(TemplateActivity2.class);
        share(preview);
        assertNotNull(inDialog("观看一段广告后即可使用该功能"));
        tap("观看广告");
        // Watching alone must not grant; the grant has to wait for the ad's close.
        assertFalse("granted before the ad closed", granted());
        tap("关闭"); // the full-screen ad's close control
        assertTrue(granted());
        // Closing the ad must also leave no tip dialog behind.
        assertNull(dialog());
    }

    @Test
    public void vipModeRoutesByLoginAndMembership() {
        // In VIP mode no tip dialog appears, and sharing is routed by login state.
        AdConfig.vipMode = true;
        TemplateActivity2 preview = start(TemplateActivity2.class);
        share(preview);
        // Logged out: the login screen, with isBuy set to true.
        assertRouted(LoginMiddleActivity.class, true);
        login(0);
        share(preview);
        // Logged in but not a member: the VIP screen, with isBuy false.
        assertRouted(VipActivity.class, false);
        login(1);
        share(preview);
        assertTrue(granted());
        UserManager.getInstance().logout();
        TemplateActivity1 free = start(TemplateActivity1.class); // the interstitial path
        // In VIP mode, even logged out, the interstitial path grants without a dialog.
        share(free);
        assertNull(dialog());
        assertTrue(granted());
    }

    @Test
    public void adModeTipDialogBranches() {
        TemplateActivity2 preview = start(TemplateActivity2.class);
        share(preview);
        // Closing the tip dialog without watching still grants on this path.
        tap("关闭");
        assertTrue(granted());
        // The membership offer routes like VIP mode and grants nothing.
        share(preview);
        tap("开通会员");
        assertRouted(LoginMiddleActivity.class, true);
        login(0);
        share(preview);
        tap("开通会员");
        assertRouted(VipActivity.class, false);
        // Confirms that the offer started only the VIP screen and that no grant followed it.
        assertNull(next());
        // The full-screen ad fails to load: granted.
        String codeId = AdConfig.getNativeCodeId();
        AdConfig.setNativeCodeId("");
        // The finally block restores the code id even when an assertion fails, so later steps and
        // tests see the original value.
        try {
            share(preview);
            tap("观看广告");
            assertNull(dialog());
            assertTrue(granted());
        } finally {
            AdConfig.setNativeCodeId(codeId);
        }
        TemplateActivity1 free = start(TemplateActivity1.class);
        share(free);
        // inDialog returns null rather than throwing here, because a dialog is showing.
        assertNull("membership offered on the interstitial path", inDialog("开通会员"));
        tap("关闭");
        assertTrue(granted());
        // A member has ads turned off: granted at once on both paths.
        login(1);
        // Logging in a member turns ads off. Each share then grants once, and each granted() call
        // takes one of those two intents.
        assertFalse(AdConfig.adsEnabled);
        share(preview);
        share(free);
        assertNull(dialog());
        assertTrue(granted());
        assertTrue(granted());
    }

    @Test
    public void interstitialIntervalGrantsAtOnce() {
        TemplateActivity1 free = start(TemplateActivity1.class);
        share(free);
        tap("关闭"); // no ad shown: the next share asks again
        assertTrue(granted());
        share(free);
        tap("观看广告");
        // Watching records the current time in lastInterstitialTime. The 10-second bound allows
        // for a slow test run.
        assertTrue(System.currentTimeMillis() - AdBaseActivity.lastInterstitialTime < 10_000);
        tap("关闭");
        assertTrue(granted());
        share(free);
        // Within the interval, a share on this path skips the dialog.
        assertNull(dialog());
        assertTrue(granted());
        // The login-or-VIP path asks within the interval too.
        TemplateActivity2 preview = start(TemplateActivity2.class);
        // The preview path asks even within the interval.
        share(preview);
        tap("关闭");
        assertTrue(granted());
        // Moves the stamp back by one full interval. If it was t, it becomes t - adIntervalTime,
        // so the elapsed time reaches the interval and the free path asks again. granted() stays
        // false because the dialog is waiting.
        AdBaseActivity.lastInterstitialTime -= AdBaseActivity.adIntervalTime;
        share(free);
        assertNotNull(dialog());
        assertFalse(granted());
    }

    @Test
    public void closeEventReachesOnlyTheAskingScreenOnce() {
        // Two live screens can both receive AdCloseEvent, but only the one that asked may grant.
        TemplateActivity2 other = start(TemplateActivity2.class);
        TemplateActivity3 asking = start(TemplateActivity3.class);
        share(asking);
        tap("关闭");
        assertTrue(granted());
        assertNull("another screen granted too", next());
        // A stray close event after the grant must not grant a second time, so the asking screen
        // must already have dropped its pending request.
        EventBus.getDefault().post(new AdCloseEvent());
        ShadowLooper.idleMainLooper();
        assertNull("granted twice", next());
    }

    @Test
    public void bannerOncePerIntervalReplacesAndDislikeEmpties() {
        BaseInfoActivity first = start(BaseInfoActivity.class);
        ViewGroup container = first.findViewById(R.id.bannerContainer);
        // The first screen loads a banner and records lastBannerTime.
        assertEquals(1, container.getChildCount());
        SkillActivity second = start(SkillActivity.class);
        // A second screen within the interval gets none.
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.bannerContainer)).getChildCount());
        // Ageing the stamp by one interval lets the next screen load a banner again.
        AdBaseActivity.lastBannerTime -= AdBaseActivity.adIntervalTime;
        SkillActivity third = start(SkillActivity.class);
        assertEquals(1, ((ViewGroup) third.findViewById(R.id.bannerContainer)).getChildCount());
        // A new ad replaces what the container held.
        View old = container.getChildAt(0);
        // Showing a banner in a container that already holds one replaces the child rather than
        // adding a second.
        AdManager.getInstance().withActivity(first).showBannerAd(container);
        assertEquals(1, container.getChildCount());
        assertNotSame(old, container.getChildAt(0));
        // The ad's close control opens the dislike dialog: reasons flattened in order.
        find(container, "×").performClick();
        Dialog dislike = dialog();
        assertTrue(dislike instanceof DislikeDialog);
        ListView list = dislike.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        // getView with a null convertView builds each row, so the reasons are read in adapter
        // order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        assertEquals(Arrays.asList("不感兴趣", "内容质量差", "屏蔽该广告", "屏蔽此类广告"), names);
        // Choosing any reason, here position 2, closes the dialog and removes the banner.
        list.performItemClick(null, 2, 2);
        assertFalse(dislike.isShowing());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void personalisedAdsStoredAndHandedToSdk() {
        MineActivity mine = start(MineActivity.class);
        ImageView toggle = mine.findViewById(R.id.qibUserNotice);
        // The toggle starts in the open state.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // The default is true, so reading false proves the value was written.
        assertFalse(mine.getSharedPreferences("ADNotice", 0).getBoolean("isOpen", true));
        // Turning the toggle off hands the SDK personal_ads_type 0, and turning it back on hands
        // it 1.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getConfig().getData());
        toggle.performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.getSharedPreferences("ADNotice", 0).getBoolean("isOpen", false));
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getConfig().getData());
    }
}
