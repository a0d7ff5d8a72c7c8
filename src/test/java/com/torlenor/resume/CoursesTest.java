/*
 * Drives the main screen's course tab, the folder screen and the simple player against the HTTP
 * server. It taps list items and section headers, answers the ad gate's tip dialog, and reads the
 * intent each step starts to check which screen, title, URL or folder tag follows. Media player
 * shadows are recorded as they are made, so tests can check that each player reaches END when
 * released. openCourseTab must run first in the tab tests, because the section lists only fill
 * once their listings have arrived.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torlenor.resume.activity.MineActivity;
import com.torlenor.resume.activity.OssVideosActivity;
import com.torlenor.resume.activity.SimplePlayer;
import com.torlenor.resume.adapter.VideoItemAdapter;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.util.oss.OssManager;
import com.torlenor.resume.view.HorizontalListView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CoursesTest extends AppTest {

    /**
     * Prefix of every folder tag; a header's tag is this plus the folder name, e.g. FOLDER +
     * "简历制作技巧".
     */
    private static final String FOLDER = "video/简历/";
    /** Section lists and headers in screen order, with each folder's files as the store sorts them. */
    private static final int[] LISTS = {R.id.recycler_course_interview, R.id.hlv_course_guidance,
            R.id.recycler_course_make, R.id.hlv_course_ability, R.id.recycler_course_decrypt};
    private static final int[] HEADERS = {R.id.ll_course_interview, R.id.ll_course_guidance,
            R.id.ll_course_make, R.id.ll_course_ability, R.id.ll_course_decrypt};
    /**
     * Folder names in the same order as LISTS and HEADERS; once decoded, the item URLs of section
     * s must contain FOLDERS[s].
     */
    private static final String[] FOLDERS = {"500强HR带你完美面试", "IT行业求职指导视频", "简历制作技巧", "职场能力提升", "解密职场陷阱"};
    /**
     * The first two titles of each section. In the ability section "10.职业规划" comes second because
     * the tab keeps the store's text order, while the folder screen sorts by number (see
     * folderScreen).
     */
    private static final String[][] FIRST_TWO = {{"1.自我介绍", "2.如何回答离职原因"}, {"1.IT岗位怎么选", "2.技术面试准备"},
            {"1.简历的基本结构", "2.工作经历怎么写"}, {"1.时间管理", "10.职业规划"}, {"1.试用期陷阱", "2.培训贷陷阱"}};

    /**
     * Filled per test in creation order, so index 0 is the first player a screen made and the last
     * entry is the newest.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Screens left open by earlier tests stay subscribed to the process-wide EventBus and would take the gate's
     * grant: each test starts with a fresh one. The media players the app makes are recorded; a source plays only
     * when the object store serves it.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A source whose URL answers 200 gets media info of 60000 ms with no preparation delay;
        // any other source gets null, so it has no media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served(ReflectionHelpers.getField(source, "dataSource"))
                ? new ShadowMediaPlayer.MediaInfo(60_000, 0) : null);
    }

    private static boolean served(String url) {
        try {
            // Makes a real request; only a 200 counts. Any exception (malformed URL, refused
            // connection, server stopped) gives false, and the connection is disconnected in
            // finally even if reading the code throws.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                return c.getResponseCode() == 200;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** The main screen with its course tab chosen, once all five listings have arrived. */
    private static Activity openCourseTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        // The tab segment's first child holds the tab views, and index 2 is the course tab. It is
        // touched rather than clicked so the segment's own touch handling selects it.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(2);
        touch(tab, tab.getWidth() / 2f, tab.getHeight() / 2f);
        // Ready only when every section list exists and has an adapter; any list that is not a
        // RecyclerView is cast to HorizontalListView.
        waitFor(() -> {
            for (int id : LISTS) {
                View v = main.findViewById(id);
                if (v == null || (v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() == null
                        : ((HorizontalListView) v).getAdapter() == null)) return false;
            }
            return true;
        });
        // One more idle so the fresh adapters lay out their children before the tests count them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a section's item as a finger would: a row click, or a touch on the horizontal list. */
    private static void tapItem(Activity a, int list, int i) {
        ViewGroup v = a.findViewById(list);
        View child = v.getChildAt(i);
        if (v instanceof RecyclerView) {
            // RecyclerView rows take a plain click; the horizontal list only reacts to a touch at
            // a position.
            child.performClick();
            return;
        }
        // Centre of the child in the list's own coordinates, minus its scroll. With left 300,
        // width 200 and scroll 100, x = 300 + 100 − 100 = 300.
        touch(v, child.getLeft() + child.getWidth() / 2f - v.getScrollX(), child.getTop() + child.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) in v. */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at t and up 50 ms later at the same point. A second of looper time then follows, so
        // delayed work such as ButterKnife's re-enable and posted clicks runs before the next
        // step.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The view showing text under root, or null. */
    private static View find(View root, String text) {
        // Searches depth-first in child order; the first exact text match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The gate's tip dialog, which must be showing. */
    private static View gate() {
        // The latest dialog Robolectric recorded. Asserting that it shows catches a gate that
        // granted at once instead of asking.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("gate dialog", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the queue. It returns null when nothing was started, which
     * the tests use to show a tap was held by the gate.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A bare created activity, used only as the context for the screens' start helpers.
     */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    /** Title, "more", banner, the five sections (interview cards three then two a row), item and header through the gate. */
    @Test
    public void courseTab() {
        Activity main = openCourseTab();
        assertEquals("教程", title(main));
        // The top bar's right button opens the member screen.
        main.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals(MineActivity.class.getName(), next().getComponent().getClassName());
        // The banner's first page holds the image, whose drawable must come from the course banner
        // resource.
        ImageView banner = (ImageView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        assertEquals(R.mipmap.ic_course_banner, shadowOf(banner.getDrawable()).getCreatedFromResId());

        ViewGroup interview = main.findViewById(R.id.recycler_course_interview);
        assertEquals(5, interview.getChildCount());
        int w = interview.getWidth();
        for (int i = 0; i < 5; i++) {
            View card = interview.getChildAt(i);
            // Cards 0–2 must share card 0's top and cards 3–4 card 3's top. With w = 900 the
            // widths must be 300 and 450, within 1 px.
            assertEquals("row of card " + i, interview.getChildAt(i < 3 ? 0 : 3).getTop(), card.getTop());
            assertEquals("width of card " + i, (i < 3 ? w / 3f : w / 2f), card.getWidth(), 1);
        }
        assertTrue(interview.getChildAt(3).getTop() > interview.getChildAt(0).getTop());
        for (int list : new int[]{R.id.hlv_course_guidance, R.id.hlv_course_ability}) {
            assertEquals(3, ((ViewGroup) main.findViewById(list)).getChildCount());
        }
        // The counts the make and decrypt sections show for their three items, each matched as
        // text anywhere in its row.
        String[][] counts = {{"2289", "3278", "2098"}, {"1987", "3455", "2108"}};
        int[] made = {R.id.recycler_course_make, R.id.recycler_course_decrypt};
        for (int s = 0; s < 2; s++) {
            ViewGroup list = main.findViewById(made[s]);
            assertEquals(3, list.getChildCount());
            for (int i = 0; i < 3; i++) {
                assertNotNull(find(list.getChildAt(i), counts[s][i]));
            }
        }
        assertNotNull(find(main.findViewById(R.id.recycler_course_make), "1.简历的基本结构"));

        // With lastInterstitialTime still 0 the first interview item opens the gate, and closing
        // the tip grants the play.
        tapItem(main, R.id.recycler_course_interview, 0);
        click(gate(), "关闭");
        Intent play = next();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("1.自我介绍", play.getStringExtra("title"));
        // The player's URL must be one the server answers with 200.
        assertTrue(served(play.getStringExtra("url")));

        // The make section's header also goes through the gate and then opens its folder.
        main.findViewById(R.id.ll_course_make).performClick();
        click(gate(), "关闭");
        Intent folder = next();
        assertEquals(OssVideosActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(FOLDER + "简历制作技巧", folder.getStringExtra("tag"));
    }

    /**
     * In every section the first item takes the interstitial path (granted at once within the ad interval and
     * in VIP mode) and the others the login-or-VIP path (the tip offers membership; VIP mode asks for login);
     * every header takes the login-or-VIP path and opens its own folder, even after an item's gate was left.
     */
    @Test
    public void firstItemInterstitialOthersAndHeadersLoginOrVip() {
        Activity main = openCourseTab();
        // Marks an interstitial as just shown, so the first-item path falls inside the interval
        // and grants without a dialog.
        AdBaseActivity.lastInterstitialTime = System.currentTimeMillis();
        for (int s = 0; s < 5; s++) {
            tapItem(main, LISTS[s], 0);
            // Granted at once: the player intent is already queued with no dialog step.
            Intent play = next();
            assertNotNull("first item of section " + s, play);
            assertEquals(FIRST_TWO[s][0], play.getStringExtra("title"));
            // Decoded because the folder name is percent-encoded in the URL.
            assertTrue(Uri.decode(play.getStringExtra("url")).contains(FOLDERS[s]));

            tapItem(main, LISTS[s], 1);
            // Item 1 starts nothing until the tip is answered.
            assertNull(next());
            View tip = gate();
            assertNotNull(find(tip, "开通会员"));
            click(tip, "关闭");
            assertEquals(FIRST_TWO[s][1], next().getStringExtra("title"));

            // A second tap on item 1: choosing membership while nobody is logged in (resetState
            // logs out) leads to the login screen.
            tapItem(main, LISTS[s], 1);
            click(gate(), "开通会员");
            assertEquals(LoginMiddleActivity.class.getName(), next().getComponent().getClassName());
            // The header still opens its own folder after the item's gate was left through
            // membership.
            main.findViewById(HEADERS[s]).performClick();
            View headerTip = gate();
            assertNotNull(find(headerTip, "开通会员"));
            click(headerTip, "关闭");
            Intent folder = next();
            assertEquals(OssVideosActivity.class.getName(), folder.getComponent().getClassName());
            assertEquals(FOLDER + FOLDERS[s], folder.getStringExtra("tag"));
        }
        // VIP mode with no interstitial in the interval: the first item still plays at once, and
        // item 2 goes straight to login.
        AdConfig.vipMode = true;
        AdBaseActivity.lastInterstitialTime = 0;
        tapItem(main, R.id.recycler_course_decrypt, 0);
        assertEquals(SimplePlayer.class.getName(), next().getComponent().getClassName());
        tapItem(main, R.id.recycler_course_decrypt, 2);
        assertEquals(LoginMiddleActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A folder without videos, failed listings and listings that come after the tab was left: no crash. */
    @Test
    public void emptyFailedAndLateListings() throws Exception {
        // A folder name the store has no files for; the screen must finish loading with an empty
        // list.
        OssVideosActivity.start(caller(), FOLDER + "无");
        OssVideosActivity a = Robolectric.buildActivity(OssVideosActivity.class, next()).setup().get();
        // The loading dialog hides once the listing's answer arrives, even an empty one.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());

        // The call dispatcher of OssManager's client, read by reflection, so the offline case can
        // wait until every request has ended.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ReflectionHelpers.getField(OssManager.getInstance(), "client")).dispatcher();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Page 2 creates the course page and starts its listings. Switching back to page 0 leaves
        // the tab before they arrive.
        pager.setCurrentItem(2, false);
        RecyclerView interview = main.findViewById(R.id.recycler_course_interview);
        pager.setCurrentItem(0, false);
        // The listing arrives while the tab is hidden and must still fill the list that was
        // captured.
        waitFor(() -> interview.getAdapter() != null);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.recycler_course_interview)).getChildCount());

        // With the server down every listing fails. The finally restarts it for the rest of the
        // class and for stopServer.
        stopServer();
        try {
            Activity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) offline.findViewById(R.id.pager)).setCurrentItem(2, false);
            // Waits until all failed calls have ended, then idles so any posted failure handling
            // runs; the list must still have no adapter.
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((RecyclerView) offline.findViewById(R.id.recycler_course_interview)).getAdapter());
        } finally {
            startServer();
        }
    }

    /** Sorted by the number before the first dot, plays the first, a tap plays another, back, release. */
    @Test
    public void folderScreen() {
        // The ability folder, whose ten names the store gives in text order.
        OssVideosActivity.start(caller(), FOLDER + "职场能力提升");
        ActivityController<OssVideosActivity> c = Robolectric.buildActivity(OssVideosActivity.class, next()).setup();
        OssVideosActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.list);
        // Waits for all ten items and at least one laid-out row.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Numeric order by the number before the first dot, so 10 follows 9 rather than 1.
        String[] order = {"1.时间管理", "2.高效沟通", "3.工作汇报", "4.团队协作", "5.职场写作", "6.会议效率", "7.目标管理",
                "8.情绪管理", "9.向上管理", "10.职业规划"};
        VideoItemAdapter adapter = (VideoItemAdapter) list.getAdapter();
        for (int i = 0; i < 10; i++) {
            assertEquals(order[i], adapter.getItem(i).getBaseName());
        }
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals("1.时间管理", title(a));
        assertNotNull(find(player, "1.时间管理"));
        // The screen starts the first video at once and shows its name in both the top bar and the
        // controller.
        assertEquals(NiceVideoPlayer.STATE_PLAYING, player.getState());

        // Tapping row 1 switches the title and playback, and the first player must reach END,
        // meaning it was released.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.高效沟通", title(a));
        assertEquals(NiceVideoPlayer.STATE_PLAYING, player.getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The tapped row gets the highlight colour, and the previously played row's colour drops
        // to 0.
        assertEquals(0xDDDDDDDD, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

        backLeavesFullScreenThenCloses(a, player);
        // Destroying the screen must also release the newest player.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    /** Title in the top bar and the controller, plays the URL; back leaves full screen first, then closes. */
    @Test
    public void simplePlayer() {
        // A signed URL for a file the store has, so the media info provider sees a 200 and the
        // player can play.
        String url = OssManager.getInstance().getSignedUrl(FOLDER + "简历制作技巧/2.工作经历怎么写.mp4");
        SimplePlayer.start(caller(), "2.工作经历怎么写", url);
        ActivityController<SimplePlayer> c = Robolectric.buildActivity(SimplePlayer.class, next()).setup();
        SimplePlayer a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals("2.工作经历怎么写", title(a));
        assertNotNull(find(player, "2.工作经历怎么写"));
        assertEquals(NiceVideoPlayer.STATE_PLAYING, player.getState());
        backLeavesFullScreenThenCloses(a, player);
        c.pause().stop().destroy();
        // Only one player was made, and destroying the screen releases it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    private static void backLeavesFullScreenThenCloses(Activity a, NiceVideoPlayer player) {
        // The controller's full-screen button, found by its label.
        find(player, "全屏").performClick();
        assertTrue(player.isFullScreen());
        // The first back only leaves full screen and keeps the screen open; the second back
        // finishes it.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
