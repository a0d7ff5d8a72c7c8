/*
 * Stores one resume in the database and checks that each of the six template screens shows it. The
 * resume is a UserInfo with linked intention, education, work and skill records. After the data
 * changes, pause and resume must refresh every screen. Sharing from a template is then tested
 * twice: with all-files access allowed, it captures the whole scroll content as an image and opens
 * the share sheet; with access denied, it opens only the settings page. Static ad and VIP fields
 * are set before a template is built, because they decide whether a share runs at once.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlenor.resume.activity.personal.PersonalInformationActivity;
import com.torlenor.resume.activity.template.TemplateActivity1;
import com.torlenor.resume.activity.template.TemplateActivity2;
import com.torlenor.resume.activity.template.TemplateActivity3;
import com.torlenor.resume.activity.template.TemplateActivity4;
import com.torlenor.resume.activity.template.TemplateActivity5;
import com.torlenor.resume.activity.template.TemplateActivity6;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.entity.Educational;
import com.torlenor.resume.entity.Intention;
import com.torlenor.resume.entity.Skill;
import com.torlenor.resume.entity.UserInfo;
import com.torlenor.resume.entity.Work;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six template previews show the stored resume; share captures the page and opens the share sheet. */
public class TemplatesTest extends AppTest {

    /**
     * Every child record is linked with setUserInfo. A second intention is saved so the templates
     * must show the first one's position, salary and address.
     */
    private static UserInfo storeResume() {
        UserInfo u = new UserInfo();
        u.setFlag(1);
        u.setUserName("张三");
        u.setUserNameS("ZHANG SAN");
        u.setSex("男");
        u.setUserAge("25岁");
        u.setTel("13800000000");
        u.setEmail("z@s.cn");
        u.setNativePlace("广东广州");
        u.setAdvantage("能吃苦");
        u.save();
        Intention i = new Intention();
        i.setPosition("工程师");
        i.setSalary("10k");
        i.setWorkYear("3年");
        i.setWorkAddr("深圳");
        i.setUserInfo(u);
        i.save();
        Intention second = new Intention();
        second.setPosition("教师");
        second.setUserInfo(u);
        second.save();
        Educational e = new Educational();
        e.setSchoolName("中山大学");
        e.setEducation("本科");
        e.setMajor("数学");
        e.setTime("2015-2019");
        e.setUserInfo(u);
        e.save();
        Work w = new Work();
        w.setCompany("甲公司");
        w.setPosition("开发");
        w.setTime("2019-2022");
        w.setInfo("写代码");
        w.setUserInfo(u);
        w.save();
        Skill s = new Skill();
        s.setItemSkill("Java");
        s.setUserInfo(u);
        s.save();
        return u;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the first row. getChildAt(0) needs the RecyclerView to be laid out, which setup
     * does, and is null when the list is empty.
     */
    private static String firstRow(Activity a, int recyclerId, int textId) {
        RecyclerView rv = a.findViewById(recyclerId);
        return ((TextView) rv.getChildAt(0).findViewById(textId)).getText().toString();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package; the share tests use
     * MODE_ALLOWED and MODE_ERRORED.
     */
    private static void setAllFilesAccess(int mode) {
        App app = App.getInstance();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that time.
     */
    private static void idleMs(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void templatesShowStoredResumeAndRefreshOnResume() {
        UserInfo stored = storeResume();
        Class<?>[] templates = {TemplateActivity1.class, TemplateActivity2.class, TemplateActivity3.class,
                TemplateActivity4.class, TemplateActivity5.class, TemplateActivity6.class};
        List<ActivityController<? extends AdBaseActivity>> controllers = new ArrayList<>();
        for (Class<?> c : templates) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends AdBaseActivity> controller =
                    Robolectric.buildActivity((Class<? extends AdBaseActivity>) c).setup();
            controllers.add(controller);
            AdBaseActivity a = controller.get();
            // n is the list size after adding, so it is 1-based and matches TemplateActivityN.
            int n = controllers.size();
            // distinct header fields of each template
            switch (n) {
                case 1:
                    assertEquals("张三 ZHANG SAN", text(a, R.id.tv_template_name));
                    assertEquals("工程师", text(a, R.id.tv_template_position));
                    break;
                case 2:
                case 3:
                    assertEquals("张三", text(a, R.id.tv_template_name));
                    assertEquals("男 | 25岁 | 籍贯：广东广州", text(a, R.id.tv_template_info));
                    assertEquals("电话：13800000000 | 邮箱：z@s.cn", text(a, R.id.tv_template_contact));
                    break;
                case 4:
                case 6:
                    assertEquals("张三", text(a, R.id.tv_template_name));
                    assertEquals("求职意向：工程师", text(a, R.id.tv_template_position));
                    break;
                case 5:
                    assertEquals("张三\nZHANG SAN", text(a, R.id.tv_template_name));
                    assertEquals("男 | 25岁 | 广东广州 | 13800000000 | z@s.cn", text(a, R.id.tv_template_info));
                    break;
            }
            // Templates 1, 4 and 6 show a details block with the advantage. Templates 2, 3 and 5
            // show a self-evaluation instead, which stays GONE while it is empty.
            boolean details = n == 1 || n == 4 || n == 6;
            if (details) {
                // personal details, first intention and first education
                assertEquals("张三", text(a, R.id.tv_template_name1));
                assertEquals("25岁", text(a, R.id.tv_template_age));
                assertEquals("13800000000", text(a, R.id.tv_template_tel));
                assertEquals("10k", text(a, R.id.tv_template_salary));
                assertEquals("深圳", text(a, R.id.tv_template_addr));
                assertEquals("本科", text(a, R.id.tv_template_education));
                assertEquals(View.VISIBLE, a.findViewById(R.id.tv_template_advantage).getVisibility());
                assertEquals("能吃苦", text(a, R.id.tv_template_advantage));
            } else {
                assertEquals(View.GONE, a.findViewById(R.id.tv_template_self_evaluation).getVisibility());
            }
            // Every template formats its rows the same way: school-education.major for education,
            // and "● " with company and position for work.
            assertEquals("中山大学-本科.数学",
                    firstRow(a, R.id.recycler_template_educational_bg, R.id.tv_template_school_major));
            assertEquals("● 甲公司 开发", firstRow(a, R.id.recycler_template_work, R.id.tv_template_school_major));
            assertEquals("写代码", firstRow(a, R.id.recycler_template_work, R.id.tv_template_education_info));
            assertEquals("Java", firstRow(a, R.id.recycler_template_specialty, R.id.tv_template_specialty));

            // edit opens the personal-info hub
            a.findViewById(R.id.topbar_right_btn).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        }

        // back from the hub: an emptied advantage and a new self-evaluation show on resume
        stored.setAdvantage("");
        stored.setSelfEvaluation("认真负责");
        stored.save();
        for (int n = 1; n <= 6; n++) {
            // Pausing and resuming makes each screen read the stored resume again. The emptied
            // advantage hides in templates 1, 4 and 6, and the new self-evaluation appears in the
            // others.
            AdBaseActivity a = controllers.get(n - 1).pause().resume().get();
            if (n == 1 || n == 4 || n == 6) {
                assertEquals(View.GONE, a.findViewById(R.id.tv_template_advantage).getVisibility());
            } else {
                assertEquals(View.VISIBLE, a.findViewById(R.id.tv_template_self_evaluation).getVisibility());
                assertEquals("认真负责", text(a, R.id.tv_template_self_evaluation));
            }
        }
    }

    @Test
    public void shareCapturesWholePageAndOpensShareSheet() throws Exception {
        storeResume();
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // template 1 shares through showInterstitialThenRun: within the ad interval it grants at once
        AdBaseActivity.lastInterstitialTime = System.currentTimeMillis();
        TemplateActivity1 a = Robolectric.buildActivity(TemplateActivity1.class).setup().get();
        NestedScrollView scroll = a.findViewById(R.id.nested_sv_template);
        View content = scroll.getChildAt(0);
        View share = a.findViewById(R.id.floatBtn_share);

        // the share button hides past 200 px of scroll and shows again at the top
        assertTrue(content.getHeight() > scroll.getHeight() + 200);
        scroll.scrollTo(0, 150);
        // Each second of looper time lets the scroll listener's visibility change and its
        // animation finish.
        idleMs(1000);
        assertEquals(View.VISIBLE, share.getVisibility());
        scroll.scrollTo(0, 201);
        idleMs(1000);
        // Checking for not VISIBLE accepts both INVISIBLE and GONE.
        assertTrue(share.getVisibility() != View.VISIBLE);
        scroll.scrollTo(0, 0);
        idleMs(1000);
        assertEquals(View.VISIBLE, share.getVisibility());

        // The click time is recorded to time the loading tip below.
        long clicked = SystemClock.uptimeMillis();
        share.performClick();
        idleMs(20);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());

        // The URI's last path segment names a file in the app directory, and reading through the
        // resolver gives the same number of bytes as the file.
        File image = new File(App.getInstance().getAppDirectory(), uri.getLastPathSegment());
        assertTrue(image.isFile());
        assertTrue(image.length() > 0);
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
        // the whole scroll content, not only its visible part
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        assertEquals(content.getWidth(), bitmap.getWidth());
        assertEquals(content.getHeight(), bitmap.getHeight());

        // the loading tip closes 1.5 s after it opened (the spinner's frames may move the clock a little past a step)
        while (SystemClock.uptimeMillis() < clicked + 1400) {
            idleMs(20);
            assertTrue(tip.isShowing());
        }
        idleMs(200);
        assertFalse(tip.isShowing());
    }

    @Test
    public void shareWithoutAllFilesAccessOpensSettingsPage() {
        storeResume();
        // MODE_ERRORED denies all-files access, so sharing must ask for it.
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        // templates 2-6 share through requireLoginOrVip: a logged-in member in VIP mode is granted
        AdConfig.vipMode = true;
        User member = new User();
        member.setUsername("vip");
        member.setIsVip(1);
        UserManager.getInstance().saveUser(member);
        TemplateActivity4 a = Robolectric.buildActivity(TemplateActivity4.class).setup().get();

        a.findViewById(R.id.floatBtn_share).performClick();
        // Runs the work posted by the click before the started screens are inspected.
        shadowOf(a.getMainLooper()).idle();

        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + a.getPackageName(), settings.intent.getDataString());
        // The settings page is started for a result with request code 1025.
        assertEquals(1025, settings.requestCode);
        // the settings page only: no share sheet, no image
        assertEquals(settings.intent, shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The app directory is either missing or empty, so no image was written.
        File[] saved = new File(App.getInstance().getAppDirectory()).listFiles();
        assertTrue(saved == null || saved.length == 0);
    }
}
