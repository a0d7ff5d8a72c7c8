/*
 * Robolectric tests of the main screen: the tab segment and pager, the banner's time interval, and
 * the template gallery with its shortcuts to other screens. The tabs only react to touch, so tap()
 * sends a down and up pair and then idles the looper. started() takes the next started activity's
 * class name off the main activity's shadow queue, so each call uses up one start. Banner timing
 * is controlled by setting AdBaseActivity's static adIntervalTime and lastBannerTime directly.
 */
package com.torlenor.resume;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torlenor.resume.activity.MineActivity;
import com.torlenor.resume.activity.personal.PersonalInformationActivity;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.course.BlankFragment;
import com.torlenor.resume.course.CourseFragment;
import com.torlenor.resume.course.TemplateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (MainActivity) and the template gallery (TemplateFragment). */
public class MainTest extends AppTest {

    /** A finger tap: the tab views react to touch, not to performClick. */
    private static void tap(View v) {
        // Sends a down and an up 50 ms apart at the view's centre, then idles the main looper for
        // one second so the selection and page change finish.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String started(MainActivity main) {
        // Throws a NullPointerException when nothing was started. Each call takes one start off
        // the queue.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchPagesAndProfileOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getTabCount());
        // The middle tab has empty text.
        String[] texts = {"模板", "", "教程"};
        Class<?>[] fragments = {TemplateFragment.class, BlankFragment.class, CourseFragment.class};
        // Child 0 of the segment is the container holding one view per tab.
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        // Tabs are visited in the order 2, 1, 0, so the first page is shown again after its view
        // has left the pager.
        for (int i : new int[]{2, 1, 0}) {
            tap(tabViews.getChildAt(i));
            assertEquals(texts[i], tabs.getTab(i).getText().toString());
            assertEquals(i, tabs.getSelectedIndex());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(fragments[i], pages.getItem(i).getClass());
            if (i == 2) {
                // Let the course page finish filling before it leaves the pager's window.
                waitFor(() -> ((RecyclerView) main.findViewById(ViewIds.recycler_course_interview)).getAdapter() != null
                        && ((RecyclerView) main.findViewById(ViewIds.recycler_course_make)).getAdapter() != null
                        && ((RecyclerView) main.findViewById(ViewIds.recycler_course_decrypt)).getAdapter() != null
                        && ((ViewGroup) main.findViewById(ViewIds.hlv_course_guidance)).getChildCount() > 0
                        && ((ViewGroup) main.findViewById(ViewIds.hlv_course_ability)).getChildCount() > 0);
            }
        }
        // Back on the first page (its view left the pager while 教程 showed), the gallery is still filled.
        RecyclerView gallery = main.findViewById(R.id.recycler_home_template);
        // The gallery holds six templates after the round trip.
        assertEquals(6, gallery.getAdapter().getItemCount());
        assertTrue(gallery.getChildCount() > 0);

        // main_xx opens the personal-info hub.
        main.findViewById(R.id.main_xx).performClick();
        assertEquals(PersonalInformationActivity.class.getName(), started(main));
    }

    @Test
    public void bannerShowsOncePerInterval() {
        // The interval is 30000 ms. The first screen shows a banner and stamps the time, so the
        // second shows none.
        AdBaseActivity.adIntervalTime = 30000;
        ViewGroup banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bannerView);
        assertEquals(1, banner.getChildCount());
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bannerView);
        assertEquals(0, banner.getChildCount());
        // 29000 ms elapsed is less than 30000, so no banner.
        AdBaseActivity.lastBannerTime = System.currentTimeMillis() - 29000;
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bannerView);
        assertEquals(0, banner.getChildCount());
        // Exactly 30000 ms elapsed shows a banner, so reaching the interval is enough.
        AdBaseActivity.lastBannerTime = System.currentTimeMillis() - 30000;
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bannerView);
        assertEquals(1, banner.getChildCount());
        // VIP mode shows no banner and leaves the timer alone.
        AdConfig.vipMode = true;
        // A stamp of 0 would otherwise allow a banner. It stays 0, which proves VIP mode records
        // no time.
        AdBaseActivity.lastBannerTime = 0;
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bannerView);
        assertEquals(0, banner.getChildCount());
        assertEquals(0, AdBaseActivity.lastBannerTime);
    }

    @Test
    public void galleryOpensSixTemplatesAndMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView gallery = main.findViewById(R.id.recycler_home_template);
        assertEquals(6, gallery.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Scrolling and then idling makes sure the holder for position i exists, since
            // findViewHolderForAdapterPosition returns null for items not laid out.
            gallery.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View thumb = gallery.findViewHolderForAdapterPosition(i).itemView;
            // An odd index sits in the right column, level with the item before it.
            if (i % 2 == 1) {
                // Two columns: an odd item sits beside the one before it.
                View left = gallery.findViewHolderForAdapterPosition(i - 1).itemView;
                assertEquals(left.getTop(), thumb.getTop());
                assertTrue(left.getLeft() < thumb.getLeft());
            }
            thumb.performClick();
            // Item i opens TemplateActivity(i + 1), so positions 0 to 5 map to templates 1 to 6.
            assertEquals("com.torlenor.resume.activity.template.TemplateActivity" + (i + 1), started(main));
        }
        // The top bar's right button opens MineActivity.
        View more = main.findViewById(R.id.topbar_right_btn);
        assertNotNull(more);
        more.performClick();
        assertEquals(MineActivity.class.getName(), started(main));
    }
}
