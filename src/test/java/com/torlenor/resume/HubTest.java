/*
 * Robolectric test of the personal-info hub. It first checks the empty state, then stores a user
 * with linked entries through LitePal. It pauses and resumes the same controller so the hub reads
 * the database again. It then checks the joined texts and the list sizes. It taps every row
 * header, expecting its editor with no "data" extra, and taps list rows, expecting the chosen
 * entry as "data".
 */
package com.torlenor.resume;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlenor.resume.activity.personal.*;
import com.torlenor.resume.entity.*;

import org.junit.Test;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.torlenor.resume.EditorsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The personal-info hub shows the stored resume, opens the editors and refreshes on return. */
public class HubTest extends AppTest {

    @Test
    public void hubShowsStoredResumeOpensEditorsAndRefreshes() {
        // The controller is kept so the same hub can be paused and resumed after the data is
        // stored.
        ActivityController<PersonalInformationActivity> c = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        Activity hub = c.get();
        // With no stored user, the name field shows "基本信息" and the advantage text is hidden.
        assertEquals("基本信息", text(hub, R.id.tv_personal_info_name));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_personal_info_advantage).getVisibility());

        UserInfo u = EditorsTest.storedUser("张三");
        u.setSex("男");
        u.setUserAge("25岁");
        u.setTel("138");
        u.setEmail("z@s.cn");
        u.setAdvantage("能吃苦");
        u.setSelfEvaluation("认真");
        // update writes the changed fields to the row with the user's id.
        u.update(u.getId());
        Intention intention = new Intention();
        intention.setUserInfo(u);
        Educational education = new Educational();
        education.setUserInfo(u);
        Work work1 = new Work();
        work1.setUserInfo(u);
        Work work2 = new Work();
        work2.setUserInfo(u);
        ProjectExperience project = new ProjectExperience();
        project.setUserInfo(u);
        Skill skill1 = new Skill();
        skill1.setUserInfo(u);
        Skill skill2 = new Skill();
        skill2.setUserInfo(u);
        // Each entry is linked through setUserInfo before saving. Two works and two skills make
        // sure the lists show more than one row.
        for (LitePalSupport e : new LitePalSupport[]{intention, education, work1, work2, project, skill1, skill2}) e.save();

        // Pausing and resuming makes the hub refresh, and idling lets any work it posted finish.
        c.pause().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("张三", text(hub, R.id.tv_personal_info_name));
        assertEquals("男 | 25岁", text(hub, R.id.tv_personal_info_about));
        assertEquals("138 | z@s.cn", text(hub, R.id.tv_personal_info_contact));
        // Joined with a space so that one assertion covers both fields.
        assertEquals("能吃苦 认真", text(hub, R.id.tv_personal_info_advantage) + " " + text(hub, R.id.tv_personal_info_self_evaluation));
        // VISIBLE is 0, so the OR equals VISIBLE only when both are visible. For example, 0 | 8
        // gives 8 (GONE) and fails.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_personal_info_advantage).getVisibility() | hub.findViewById(R.id.tv_personal_info_self_evaluation).getVisibility());
        int[] lists = {R.id.recycler_personal_info_intention, R.id.recycler_personal_info_education, R.id.recycler_personal_info_work,
                R.id.recycler_personal_info_project, R.id.recycler_personal_info_skill};
        // These counts match the saved entries: 1 intention, 1 education, 2 works, 1 project, 2
        // skills.
        int[] sizes = {1, 1, 2, 1, 2};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(sizes[i], ((RecyclerView) hub.findViewById(lists[i])).getAdapter().getItemCount());
        }

        int[] rows = {R.id.ll_personal_info_base, R.id.ll_personal_info_intention, R.id.ll_personal_info_education, R.id.ll_personal_info_work,
                R.id.ll_personal_info_project, R.id.ll_personal_info_skill, R.id.ll_personal_info_advantage, R.id.ll_personal_info_self_evaluation};
        Class<?>[] editors = {BaseInfoActivity.class, IntentionActivity.class, EducationActivity.class, WorkActivity.class,
                ProjectActivity.class, SkillActivity.class, AdvantageActivity.class, SelfEvaluationActivity.class};
        // rows[i] pairs with editors[i]. A header tap must start its editor without a "data"
        // extra.
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(editors[i].getName(), next.getComponent().getClassName());
            assertFalse(next.hasExtra("data"));
        }

        assertEquals(intention.getId(), ((Intention) openRow(hub, lists[0], 0, editors[1])).getId());
        assertEquals(education.getId(), ((Educational) openRow(hub, lists[1], 0, editors[2])).getId());
        // Row 1 of the work list holds work2, so the list keeps the order the entries were saved
        // in.
        assertEquals(work2.getId(), ((Work) openRow(hub, lists[2], 1, editors[3])).getId());
        assertEquals(project.getId(), ((ProjectExperience) openRow(hub, lists[3], 0, editors[4])).getId());
    }

    /** Taps the list's row: its editor is asked for with that entry as "data". */
    private static Object openRow(Activity hub, int listId, int row, Class<?> editor) {
        ((RecyclerView) hub.findViewById(listId)).getChildAt(row).performClick();
        // getChildAt(row) matches adapter position only while the list is unscrolled and the row
        // is laid out.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(editor.getName(), next.getComponent().getClassName());
        // Returned uncast; each caller casts it to the entry type and compares ids.
        return next.getSerializableExtra("data");
    }
}
