/*
 * Drives the personal-information hub's eight editors through their own views. Each test opens an
 * editor by clicking a hub row, fills fields by typing, menu choices and wheel pickers, and saves
 * with the top-bar button. A save with a field still empty must show that field's alert and keep
 * the screen open. A complete save must finish the screen and store the entry through LitePal on
 * the single UserInfo profile, creating it when none exists. Reopening from the hub then checks
 * the stored values and that an edit updates the entry in place rather than adding a row.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.torlenor.resume.activity.personal.*;
import com.torlenor.resume.entity.*;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The eight editors, opened from the hub as the app does, driven through their views. */
public class EditorsTest extends AppTest {

    /** Clicks a row of the activity and starts the screen it asked for with the same intent. */
    static Activity open(Activity from, View row) {
        // The click only records the intent and Robolectric does not start the screen, so it is
        // built here from the intent's class name with the same extras.
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test rather than surfacing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static Activity fromHub(int rowId) {
        // A fresh hub on each call, so its rows reflect what is stored now.
        Activity hub = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        return open(hub, hub.findViewById(rowId));
    }

    static void save(Activity a) {
        a.findViewById(R.id.topbar_right_btn1).performClick();
        // Lets posted work run, so the alert or the finishing has happened before the test checks.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Adds every view of the type below v, v included, to out in depth-first child order and
     * returns out.
     */
    static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    static Dialog shown() {
        // Idles first so a dialog posted by the last action is already showing.
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d;
    }

    /** The shown alert's texts joined by "|"; the alert is closed. */
    static String alert() {
        Dialog d = shown();
        List<String> out = new ArrayList<>();
        for (TextView t : find(d.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Empty texts are skipped and zero-width spaces removed, so an alert reads as title,
            // message and button, e.g. "提示|请输入姓名！|确认".
            if (t.getText().length() > 0) out.add(t.getText().toString().replace("\u200B", ""));
        }
        // Dismissed so the next shown() finds a newly shown dialog rather than this one.
        d.dismiss();
        return String.join("|", out);
    }

    static void click(String label) {
        click(shown().getWindow().getDecorView(), label);
    }

    /** Clicks the view showing this text (or its clickable parent). */
    static void click(View root, String label) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals(label)) {
                // The text view often has no listener of its own, so this climbs to the first
                // parent that has one or is a QMUI menu item, whose click picks the item.
                View v = t;
                while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView)) v = (View) v.getParent();
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No view showed the label.
        fail("no " + label);
    }

    static void menu(Activity a, int id, String item) {
        a.findViewById(id).performClick();
        click(item);
    }

    /** Turns the wheel to the value as a user does (its listener hears the move). */
    static void turn(NumberPicker wheel, int value) {
        // setValue alone does not notify the change listener, so the listener is called here with
        // the old and new values, as a scroll would.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) l.onValueChange(wheel, old, value);
    }

    /** Opens the field's picker, turns its wheels to the values and confirms; gives the wheels. */
    static List<NumberPicker> pick(Activity a, int id, int... values) {
        a.findViewById(id).performClick();
        // Wheels come in layout order, so values[i] goes to the i-th wheel, e.g. province then
        // city. Fewer values than wheels leaves the rest unchanged.
        List<NumberPicker> wheels = find(shown().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) turn(wheels.get(i), values[i]);
        click("确定");
        return wheels;
    }

    /** Saves with each field still empty in turn: the alert of the first empty one, then fills it. */
    static void checks(Activity a, String[] alerts, Runnable... fills) {
        // alerts[i] must be the alert shown while fields 0..i-1 are filled, and fills[i] then
        // fills field i. After the loop every checked field is set and nothing has been saved.
        for (int i = 0; i < alerts.length; i++) {
            save(a);
            assertEquals(alerts[i], alert());
            // A failed save keeps the screen open.
            assertFalse(a.isFinishing());
            fills[i].run();
        }
    }

    static int count(Class<?> type) {
        // Counts every stored row of the type.
        return LitePal.findAll(type, false).size();
    }

    static UserInfo storedUser(String name) {
        UserInfo u = new UserInfo();
        // A profile with flag 1 and a name, stored before an editor opens, to check that the
        // editor joins it instead of making another.
        u.setFlag(1);
        u.setUserName(name);
        u.save();
        return u;
    }

    /** Opens the hub list's first row (its stored entry) in its editor. */
    static Activity editFirst(int recyclerId) {
        Activity hub = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        RecyclerView list = hub.findViewById(recyclerId);
        // Row 0 of the hub list, opened the way the app opens an existing entry.
        return open(hub, list.getChildAt(0));
    }

    @Test
    public void baseInfoChecksPickersAndStoresProfile() {
        Activity a = fromHub(R.id.ll_personal_info_base);
        List<List<NumberPicker>> age = new ArrayList<>();
        // Alerts in field order; the lambda at the same index fills the field its alert asks for.
        checks(a, new String[]{"提示|请输入姓名！|确认", "提示|请选择性别！|确认", "提示|请选择年龄！|确认", "提示|请输入邮箱！|确认",
                        "提示|请输入电话！|确认", "提示|请选择籍贯！|确认", "提示|请选择住址！|确认", "提示|请选择婚姻状况！|确认",
                        "提示|请输入民族！|确认", "提示|请选择政治面貌！|确认"},
                () -> type(a, R.id.nameInput, "张三"), () -> menu(a, R.id.sexText, "女"),
                () -> age.add(pick(a, R.id.ageText, 7)), () -> type(a, R.id.emailInput, "z@s.cn"),
                () -> type(a, R.id.telInput, "138"), () -> pick(a, R.id.nativePlaceText, 1, 0),
                () -> pick(a, R.id.addrText, 0, 0, 2), () -> menu(a, R.id.marriageText, "已婚"),
                () -> type(a, R.id.nationInput, "汉族"), () -> menu(a, R.id.politicalOutlookText, "党员"));
        // The failed saves stored nothing.
        assertEquals(0, count(UserInfo.class));
        String[] ages = age.get(0).get(0).getDisplayedValues();
        // The age wheel runs from 18岁 to 70岁, so index 7 picked above shows 18 + 7 = 25岁.
        assertEquals("18岁..70岁", ages[0] + ".." + ages[ages.length - 1]);
        String[] heights = pick(a, R.id.heightText, 90).get(0).getDisplayedValues();
        // The height wheel runs from 80cm to 300cm; index 90 gives 80 + 90 = 170cm.
        assertEquals("80cm..300cm", heights[0] + ".." + heights[heights.length - 1]);
        a.findViewById(R.id.portraitImage).performClick();
        // The portrait tap asks for a result; answering it with a content URI sets the portrait.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/7")));
        save(a);
        assertTrue(a.isFinishing());
        UserInfo u = UserInfo.getUserInfo();
        assertEquals(1, u.getFlag());
        // The stored strings join the fields; the name is followed by its uppercase Latin form.
        assertEquals("张三 ZHANG SAN", u.getTemplate1Info1());
        // Native place picks (1, 0) gave 广东省广州市 and address picks (0, 0, 2) gave 北京市北京市朝阳区.
        assertEquals("女 | 25岁 | 广东省广州市 | 汉族 | 已婚 | 党员", u.getPersonalInfo1());
        assertEquals("138 | z@s.cn | 北京市北京市朝阳区", u.getPersonalInfo2());
        assertEquals("170cm content://media/7", u.getHeight() + " " + u.getPortrait());

        // Reopening shows the stored values. Saving a new name updates the one profile and keeps
        // its height.
        Activity b = fromHub(R.id.ll_personal_info_base);
        assertEquals("张三 女 北京市北京市朝阳区", text(b, R.id.nameInput) + " " + text(b, R.id.sexText) + " " + text(b, R.id.addrText));
        type(b, R.id.nameInput, "李四");
        save(b);
        assertEquals(1, count(UserInfo.class));
        assertEquals("LI SI 170cm", UserInfo.getUserInfo().getUserNameS() + " " + UserInfo.getUserInfo().getHeight());
    }

    @Test
    public void intentionWithoutProfileThenEditedInPlace() {
        // No profile exists yet, so the save must create one with flag 1.
        Activity a = fromHub(R.id.ll_personal_info_intention);
        // The work city has two wheels and the work-year wheel 60 entries, with index 2 stored as
        // 3年.
        checks(a, new String[]{"提示|请输入期望职业！|确认", "提示|请输入职位名称！|确认", "提示|请选择期望城市！|确认",
                        "提示|请选择工作经验！|确认", "提示|请选择薪资要求！|确认"},
                () -> type(a, R.id.et_personal_info_occupation, "软件"), () -> type(a, R.id.et_personal_info_position, "工程师"),
                () -> assertEquals(2, pick(a, R.id.et_personal_info_work_addr, 1, 0).size()),
                () -> assertEquals(60, pick(a, R.id.et_personal_info_work_year, 2).get(0).getDisplayedValues().length),
                () -> {
                    a.findViewById(R.id.et_personal_info_salary).performClick();
                    List<NumberPicker> w = find(shown().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
                    // Turning the lower salary wheel to 4 pulls the upper wheel to 4 too. Moving
                    // the upper one to 9 leaves the lower at 4, and once confirmed the two indices
                    // are stored as "5k-11k".
                    turn(w.get(0), 4);
                    assertEquals("upper follows lower", 4, w.get(1).getValue());
                    turn(w.get(1), 9);
                    assertEquals(4, w.get(0).getValue());
                    click("确定");
                });
        // Nothing is stored until the complete save, which adds the entry and a new profile.
        assertEquals(0, count(Intention.class) + count(UserInfo.class));
        save(a);
        assertTrue(a.isFinishing());
        UserInfo u = UserInfo.getUserInfo();
        assertEquals(1, u.getFlag());
        Intention i = u.getIntentions().get(0);
        assertEquals("软件 工程师 广东省广州市 3年 5k-11k", i.getOccupation() + " " + i.getPosition() + " " + i.getWorkAddr() + " " + i.getWorkYear() + " " + i.getSalary());

        // Reopened from the hub list. Changing the position keeps one intention and one profile,
        // so the count stays 1 + 1 = 2.
        Activity b = editFirst(R.id.recycler_personal_info_intention);
        assertEquals("5k-11k", text(b, R.id.et_personal_info_salary));
        type(b, R.id.et_personal_info_position, "架构师");
        save(b);
        assertTrue(b.isFinishing());
        assertEquals(2, count(Intention.class) + count(UserInfo.class));
        assertEquals("架构师", UserInfo.getUserInfo().getIntentions().get(0).getPosition());
    }

    @Test
    public void educationTypedLevelJoinsStoredProfile() {
        // With a profile already stored, the education entry must attach to it and leave a single
        // UserInfo.
        storedUser("张三");
        Activity a = fromHub(R.id.ll_personal_info_education);
        // This editor's alerts are the message alone, without title and button.
        checks(a, new String[]{"请输入学校名称！", "", "请选择学历！", "请输入时间！"},
                () -> type(a, R.id.etPersonalInfoSchool, "中山大学"), () -> type(a, R.id.etPersonalInfoMajor, "数学"),
                () -> {
                    // The level picker offers a single entry and leaves the field empty, so the
                    // level is typed instead.
                    assertEquals("no levels", 1, pick(a, R.id.etPersonalInfoEducation).get(0).getDisplayedValues().length);
                    assertEquals("", text(a, R.id.etPersonalInfoEducation));
                    type(a, R.id.etPersonalInfoEducation, "本科");
                },
                () -> type(a, R.id.etPersonalInfoTime, "2015-2019"));
        assertEquals(0, count(Educational.class));
        save(a);
        assertTrue(a.isFinishing());
        UserInfo u = UserInfo.getUserInfo();
        assertEquals(1, count(UserInfo.class));
        Educational e = u.getEducationals().get(0);
        assertEquals("张三 中山大学 数学 本科 2015-2019", u.getUserName() + " " + e.getSchoolName() + " " + e.getMajor() + " " + e.getEducation() + " " + e.getTime());

        Activity b = editFirst(R.id.recycler_personal_info_education);
        type(b, R.id.etPersonalInfoEducation, "硕士");
        save(b);
        // Editing in place keeps one education row.
        assertEquals(1, count(Educational.class));
        assertEquals("硕士", UserInfo.getUserInfo().getEducationals().get(0).getEducation());
    }

    @Test
    public void workWithoutProfileThenEditedInPlace() {
        Activity a = fromHub(R.id.ll_personal_info_work);
        checks(a, new String[]{"提示|请输入公司名称！|确认", "提示|请输入时间！|确认", "提示|请输入职位！|确认", "提示|请输入工作内容！|确认"},
                () -> type(a, R.id.etPersonalInfoCompany, "某公司"), () -> type(a, R.id.etPersonalInfoTime, "2019-2022"),
                () -> type(a, R.id.etPersonalInfoPosition, "开发"), () -> type(a, R.id.etPersonalInfoInfo, "写代码"));
        // Neither the entry nor a profile exists before the complete save.
        assertEquals(0, count(Work.class) + count(UserInfo.class));
        save(a);
        assertTrue(a.isFinishing());
        assertEquals(1, UserInfo.getUserInfo().getFlag());
        assertEquals("某公司", UserInfo.getUserInfo().getWorks().get(0).getCompany());

        Activity b = editFirst(R.id.recycler_personal_info_work);
        assertEquals("写代码", text(b, R.id.etPersonalInfoInfo));
        type(b, R.id.etPersonalInfoCompany, "新公司");
        save(b);
        // One work entry plus one profile: the edit replaced the entry rather than adding a
        // second.
        assertEquals(2, count(Work.class) + count(UserInfo.class));
        assertEquals("新公司", UserInfo.getUserInfo().getWorks().get(0).getCompany());
    }

    @Test
    public void projectWithoutProfileThenEditedInPlace() {
        Activity a = fromHub(R.id.ll_personal_info_project);
        checks(a, new String[]{"提示|请输入项目名称！|确认", "提示|请输入时间！|确认", "提示|请输入职位！|确认", "提示|请输入项目描叙！|确认"},
                () -> type(a, R.id.et_personal_info_name, "简历"), () -> type(a, R.id.et_personal_info_time, "2020"),
                () -> type(a, R.id.et_personal_info_position, "组长"), () -> type(a, R.id.et_personal_info_des, "做应用"));
        // Neither the project nor a profile exists before the complete save.
        assertEquals(0, count(ProjectExperience.class) + count(UserInfo.class));
        save(a);
        assertTrue(a.isFinishing());
        assertEquals(1, UserInfo.getUserInfo().getFlag());
        assertEquals("简历", UserInfo.getUserInfo().getProjects().get(0).getProjectName());

        Activity b = editFirst(R.id.recycler_personal_info_project);
        assertEquals("做应用", text(b, R.id.et_personal_info_des));
        type(b, R.id.et_personal_info_name, "商城");
        save(b);
        // One project plus one profile after the in-place edit.
        assertEquals(2, count(ProjectExperience.class) + count(UserInfo.class));
        assertEquals("商城", UserInfo.getUserInfo().getProjects().get(0).getProjectName());
    }

    private static List<String> rows(RecyclerView list) {
        // Idles so the list has rebound its rows before they are read.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_personal)).getText().toString());
        }
        return out;
    }

    private static void addSkill(Activity a, String text) {
        a.findViewById(R.id.addButton).performClick();
        // The dialog's first edit field takes the skill text before confirming.
        find(shown().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(text);
        click("确定");
    }

    @Test
    public void skillsAddedWithoutProfileAndSwipeDeleted() {
        Activity a = fromHub(R.id.ll_personal_info_skill);
        // Confirming with empty text shows a toast and keeps the dialog open, which shown() checks
        // before cancelling.
        a.findViewById(R.id.addButton).performClick();
        click("确定");
        assertEquals("请输入技能特长", ShadowToast.getTextOfLatestToast());
        shown();
        click("取消");
        addSkill(a, "Java");
        addSkill(a, "SQL");
        addSkill(a, "Go");
        RecyclerView list = a.findViewById(R.id.recyclerPersonalSkill);
        // Rows show each skill with a bullet in the order added, and the first add created the
        // single profile.
        assertEquals("[•Java, •SQL, •Go]", rows(list).toString());
        assertEquals("one profile", 1, count(UserInfo.class));
        assertEquals(3, UserInfo.getUserInfo().getSkills().size());

        for (int n = 0; n < 2; n++) {
            // Re-reads the rows before each delete, so row 0 is the current first skill: Java,
            // then SQL.
            rows(list);
            click(list.getChildAt(0), "删除");
        }
        assertEquals("[•Go]", rows(list).toString());
        assertEquals(1, count(Skill.class));
        // A fresh editor from the hub shows only the remaining skill, so the deletions were
        // stored.
        Activity b = fromHub(R.id.ll_personal_info_skill);
        assertEquals("[•Go]", rows(b.findViewById(R.id.recyclerPersonalSkill)).toString());
    }

    @Test
    public void advantageCreatesProfileAndShowsAgain() {
        Activity a = fromHub(R.id.ll_personal_info_advantage);
        checks(a, new String[]{"请输入优势特长！"}, () -> type(a, R.id.etPersonalInfoAdvantage, "能吃苦"));
        // No profile exists until the save, which creates it.
        assertEquals(0, count(UserInfo.class));
        save(a);
        assertTrue(a.isFinishing());
        Activity b = fromHub(R.id.ll_personal_info_advantage);
        assertEquals("能吃苦", text(b, R.id.etPersonalInfoAdvantage));
        type(b, R.id.etPersonalInfoAdvantage, "肯学");
        save(b);
        // The second save updates the same profile instead of adding one.
        assertEquals(1, count(UserInfo.class));
        assertEquals("肯学", UserInfo.getUserInfo().getAdvantage());
    }

    @Test
    public void selfEvaluationStoredOnProfileAndShownAgain() {
        storedUser("张三");
        Activity a = fromHub(R.id.ll_personal_info_self_evaluation);
        checks(a, new String[]{"提示|请输入自我评价！|确认"}, () -> type(a, R.id.etPersonalInfoSelfEvaluation, "认真"));
        // The failed save wrote nothing onto the stored profile.
        assertNull(UserInfo.getUserInfo().getSelfEvaluation());
        save(a);
        assertTrue(a.isFinishing());
        Activity b = fromHub(R.id.ll_personal_info_self_evaluation);
        assertEquals("认真", text(b, R.id.etPersonalInfoSelfEvaluation));
        // The save stored onto the existing profile, which keeps its name.
        assertEquals(1, count(UserInfo.class));
        assertEquals("张三", UserInfo.getUserInfo().getUserName());
    }
}
