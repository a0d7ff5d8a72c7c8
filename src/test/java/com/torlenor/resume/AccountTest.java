/*
 * Robolectric tests of the account screens: login through the middle screen, input checks, the buy
 * flow, the user centre, account deletion, password change and re-login at launch. Each test
 * builds real activities, clicks their views and idles the main looper. It then checks toasts,
 * dialog texts, started intents, the UserManager user, the saved preferences and
 * AdConfig.adsEnabled. Server replies arrive asynchronously, so conditions that depend on them are
 * awaited with waitFor. The server is restarted after each test.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlenor.resume.activity.PrivacyActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.loginAndVip.ui.ChangePasswordActivity;
import com.torlenor.resume.loginAndVip.ui.LoginActivity;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.UserActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * The stored password that a login with "123456" must produce, as the first test asserts and
     * later tests reuse.
     */
    static final String MD5_123456 = "E10ADC3949BA59ABBE56E057F20F883E";

    /** Password changes and account deletion change the stand-in's data: each test gets it fresh. */
    @After
    public void freshServer() throws Exception {
        stopServer();
        startServer();
    }

    @Test
    public void loginThroughMiddleReturnsOkAndSavesUser() {
        // isBuy false: after login the middle screen should simply finish with RESULT_OK.
        Activity middle = middle(false);
        // The middle screen's request for LoginActivity is kept so its result can be fed back at
        // the end.
        Intent loginIntent = shadowOf(middle).getNextStartedActivityForResult().intent;
        LoginActivity login = fillLogin(loginIntent, "test", "123456", true);
        click(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A plain login starts no further screen, unlike the buy flow.
        assertNull(shadowOf(login).getNextStartedActivity());
        User user = UserManager.getInstance().getUser();
        assertEquals("test", user.getUsername());
        assertEquals(MD5_123456, user.getPassword());
        // The user is also persisted under "user" in the userShared preferences; the test only
        // checks that this text contains the stored password.
        assertTrue(App.getInstance().getSharedPreferences("userShared", 0).getString("user", "").contains(MD5_123456));
        // Feeding RESULT_OK back to the middle screen must make it finish with the same result.
        shadowOf(middle).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertTrue(middle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(middle).getResultCode());
    }

    @Test
    public void loginChecksAgreementLinksAndWrongPassword() {
        // The checks run in this order: empty account, empty password, unticked agreement. Each
        // one stops before any request and shows its tip dialog.
        LoginActivity login = fillLogin(new Intent(), "", "123456", false);
        click(login.findViewById(R.id.login));
        assertEquals("请输入账号", dialogText());
        login = fillLogin(new Intent(), "test", "", true);
        click(login.findViewById(R.id.login));
        assertEquals("请输入密码", dialogText());
        login = fillLogin(new Intent(), "test", "123456", false);
        click(login.findViewById(R.id.login));
        assertEquals("请阅读并勾选用户协议", dialogText());
        waitFor(() -> true);
        assertFalse(UserManager.getInstance().isLogin());

        ImageView agree = login.findViewById(R.id.agree);
        // Each tap on the layout toggles the box, flipping both the selected state and the
        // drawable resource.
        click(login.findViewById(R.id.agreeLayout));
        assertTrue(agree.isSelected());
        assertEquals(R.mipmap.login_checkbox_sel, shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(login.findViewById(R.id.agreeLayout));
        assertFalse(agree.isSelected());
        assertEquals(R.mipmap.login_checkbox_nor, shadowOf(agree.getDrawable()).getCreatedFromResId());

        click(login.findViewById(R.id.userRule));
        // The rule links open PrivacyActivity with type 1 for userRule and type 0 for privateRule.
        assertPage(shadowOf(login).getNextStartedActivity(), 1);
        click(login.findViewById(R.id.privateRule));
        assertPage(shadowOf(login).getNextStartedActivity(), 0);

        // A wrong password is rejected by the server, so the tip appears asynchronously and the
        // screen stays open.
        LoginActivity wrong = fillLogin(new Intent(), "test", "1234567", true);
        click(wrong.findViewById(R.id.login));
        waitFor(() -> "密码错误".equals(dialogText()));
        assertFalse(wrong.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void buyFlowSendsNonMemberOnToVip() {
        // isBuy true: a non-member who logs in is sent on to VipActivity, and ads stay enabled.
        Activity middle = middle(true);
        LoginActivity login = fillLogin(shadowOf(middle).getNextStartedActivityForResult().intent, "test", "123456", true);
        click(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
        assertEquals(VipActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AdConfig.adsEnabled);

        // A member logging in with isBuy set finishes without opening VipActivity, and ads are
        // turned off.
        LoginActivity member = fillLogin(new Intent().putExtra("isBuy", true), "vip", "vip888888", true);
        click(member.findViewById(R.id.login));
        waitFor(member::isFinishing);
        assertNull(shadowOf(member).getNextStartedActivity());
        assertFalse(AdConfig.adsEnabled);
    }

    @Test
    public void userCentreShowsAccountOpensScreensRefreshesAndLogsOut() {
        // With loginType "1" the username is shown and the change-password entry is visible.
        UserManager.getInstance().saveUser(user("test", MD5_123456, "1", ""));
        UserActivity page = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("test", text(page, R.id.username));
        assertEquals(View.VISIBLE, page.findViewById(R.id.changePassword).getVisibility());
        // A non-member shows the plain state with 0 days left.
        assertEquals("未开通会员", text(page, R.id.vipState));
        assertEquals("普通用户", text(page, R.id.vipType));
        assertEquals("0", text(page, R.id.vipAvailableDays));

        click(page.findViewById(R.id.changePassword));
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Renewal is started for a result, and on that result the page reads the saved user again.
        click(page.findViewById(R.id.continueVip));
        org.robolectric.shadows.ShadowActivity.IntentForResult renew = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), renew.intent.getComponent().getClassName());
        // The user saved before the result returns is what the page must show afterwards: vipType
        // "4" with vipDay "365" gives the yearly label, and the renew button is hidden.
        User member = user("test", MD5_123456, "1", "");
        member.setIsVip(1);
        member.setVipType("4");
        member.setVipDay("365");
        UserManager.getInstance().saveUser(member);
        shadowOf(page).receiveResult(renew.intent, Activity.RESULT_OK, null);
        assertEquals("已开通会员", text(page, R.id.vipState));
        assertEquals("年度会员", text(page, R.id.vipType));
        assertEquals("365", text(page, R.id.vipAvailableDays));
        assertEquals(View.GONE, page.findViewById(R.id.continueVip).getVisibility());

        // Logging out finishes the page, clears the user, turns ads back on and leaves an empty
        // string under "user".
        click(page.findViewById(R.id.loginOut));
        assertTrue(page.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(AdConfig.adsEnabled);
        assertEquals("", App.getInstance().getSharedPreferences("userShared", 0).getString("user", null));
    }

    @Test
    public void userCentreOtherLoginAndDeleteAccount() {
        // With loginType "2" the nickname replaces the username and the change-password entry is
        // hidden.
        User other = user("test", MD5_123456, "2", "微信用户");
        other.setIsVip(1);
        // vipType "0" shows the permanent-member label and an open-ended days text instead of a
        // number.
        other.setVipType("0");
        UserManager.getInstance().saveUser(other);
        UserActivity page = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("微信用户", text(page, R.id.username));
        assertEquals(View.GONE, page.findViewById(R.id.changePassword).getVisibility());
        assertEquals("永久会员", text(page, R.id.vipType));
        assertEquals("长期", text(page, R.id.vipAvailableDays));

        click(page.findViewById(R.id.delAccount));
        // Cancelling the confirmation keeps both the account and the page.
        clickInDialog("取消");
        assertFalse(page.isFinishing());
        click(page.findViewById(R.id.delAccount));
        // Confirming deletes the account on the server, so a later login with the same details
        // reports that the account does not exist.
        clickInDialog("注销");
        waitFor(page::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        LoginActivity again = fillLogin(new Intent(), "test", "123456", true);
        click(again.findViewById(R.id.login));
        waitFor(() -> "账号不存在".equals(dialogText()));
    }

    @Test
    public void changePasswordSavesNewPasswordAndOnlyItLogsIn() {
        UserManager.getInstance().saveUser(user("test", MD5_123456, "1", ""));
        // All three fields are valid: the old password is correct and the new one is typed twice.
        ChangePasswordActivity page = changePassword("123456", "654321", "654321");
        click(page.findViewById(R.id.edit));
        waitFor(page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The saved user takes the new password in its stored form, and after the change only the
        // new password logs in.
        assertEquals("C39338CCFD28D5E87D0ECAD3EB584A0B", UserManager.getInstance().getUser().getPassword());

        LoginActivity old = fillLogin(new Intent(), "test", "123456", true);
        click(old.findViewById(R.id.login));
        waitFor(() -> "密码错误".equals(dialogText()));
        LoginActivity fresh = fillLogin(new Intent(), "test", "654321", true);
        click(fresh.findViewById(R.id.login));
        waitFor(fresh::isFinishing);
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() {
        UserManager.getInstance().saveUser(user("test", MD5_123456, "1", ""));
        // Each row holds the old password, the new one, the repeat and the expected tip. The rows
        // cover an empty old password, an empty new one, a 5-character new one (the minimum is 6)
        // and a repeat that does not match.
        String[][] cases = {{"", "654321", "654321", "请输入旧密码"}, {"123456", "", "", "请输入新密码"},
                {"123456", "65432", "65432", "新密码的长度不能少于6个字符"}, {"123456", "654321", "654322", "密码不一致"}};
        for (String[] c : cases) {
            ChangePasswordActivity page = changePassword(c[0], c[1], c[2]);
            click(page.findViewById(R.id.edit));
            assertEquals(c[3], dialogText());
        }
        // Two tips within a second: neither is left showing after it.
        ChangePasswordActivity twice = changePassword("", "654321", "654321");
        click(twice.findViewById(R.id.edit));
        click(twice.findViewById(R.id.edit));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (Dialog tip : ShadowDialog.getShownDialogs()) assertFalse(tip.isShowing());
        // A wrong old password is rejected by the server, which leaves the page open and the saved
        // password unchanged.
        ChangePasswordActivity page = changePassword("111111", "654321", "654321");
        click(page.findViewById(R.id.edit));
        waitFor(() -> "旧密码错误".equals(dialogText()));
        assertFalse(page.isFinishing());
        assertEquals(MD5_123456, UserManager.getInstance().getUser().getPassword());
    }

    @Test
    public void reLoginAtLaunchRefreshesSavedUser() {
        // The saved member record lacks membership; loadUser logs in again and replaces it with
        // the server's record.
        User stale = user("vip", "2BD642DB2012309FD9EDB24A729F5A9C", "1", "");
        UserManager.getInstance().saveUser(stale);
        AdConfig.adsEnabled = true;
        UserManager.getInstance().loadUser();
        // The refresh is asynchronous, so the test waits until the reloaded user is a member.
        waitFor(() -> UserManager.getInstance().getUser().getIsVip() == 1);
        User fresh = UserManager.getInstance().getUser();
        // The order number comes from the server's record, while the password stays as it was
        // saved.
        assertEquals("1677636000000_5321_vivo", fresh.getOrderNo());
        assertEquals("2BD642DB2012309FD9EDB24A729F5A9C", fresh.getPassword());
        assertFalse(AdConfig.adsEnabled);
    }

    @Test
    public void failedMembershipIsReportedAtLaunchAndMemberTurnsAdsOff() {
        User local = user("test", MD5_123456, "1", "");
        local.setIsVip(1);
        local.setVipType("4");
        local.setOrderNo("1700000000000_1234_vivo");
        // A local member whose membership opening failed. loadUser turns ads off at once from the
        // local record, then reports the order to the server.
        local.setOpenVipFaild(true);
        UserManager.getInstance().saveUser(local);
        AdConfig.adsEnabled = true;
        UserManager.getInstance().loadUser();
        assertFalse(AdConfig.adsEnabled);
        // Reporting clears the failed flag; the reported user then has vipDay "365" and keeps its
        // order number and password.
        waitFor(() -> !UserManager.getInstance().getUser().isOpenVipFaild());
        User reported = UserManager.getInstance().getUser();
        assertEquals("365", reported.getVipDay());
        assertEquals("1700000000000_1234_vivo", reported.getOrderNo());
        assertEquals(MD5_123456, reported.getPassword());
    }

    /** A tap; then the main looper runs, as between taps on a device (ButterKnife drops taps until it has). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** LoginMiddleActivity as a screen starts it; its own start of LoginActivity is taken off the started list. */
    static Activity middle(boolean isBuy) {
        // A bare Activity acts as the caller, so start builds the intent that then launches the
        // middle screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginMiddleActivity.start(caller, isBuy);
        Activity middle = Robolectric.buildActivity(LoginMiddleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(middle).getNextStartedActivity().getComponent().getClassName());
        return middle;
    }

    static User user(String name, String password, String loginType, String nick) {
        User user = new User();
        user.setUsername(name);
        user.setPassword(password);
        user.setLoginType(loginType);
        user.setNickName(nick);
        return user;
    }

    static LoginActivity fillLogin(Intent intent, String account, String password, boolean agree) {
        // setup runs create, start and resume, so the views exist before they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        // The agreement box starts unticked, so a single tap ticks it.
        if (agree) click(login.findViewById(R.id.agreeLayout));
        return login;
    }

    static ChangePasswordActivity changePassword(String old, String pass1, String pass2) {
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_pass)).setText(old);
        ((EditText) page.findViewById(R.id.et_pass1)).setText(pass1);
        ((EditText) page.findViewById(R.id.et_pass2)).setText(pass2);
        return page;
    }

    static void assertPage(Intent intent, int type) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail against both 0 and 1.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the latest dialog, joined by "|". */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet.
        if (dialog == null) return null;
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Empty TextViews are skipped, so a tip with a single text yields exactly that text, such
        // as "请输入账号".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined in depth-first view order: two texts A then B give "A|B".
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    static void clickInDialog(String label) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // Fails, using the label as the message, when no view in the latest dialog shows exactly
        // that text.
        assertNotNull(label, view);
        click(view);
    }

    static View find(View view, String label) {
        // contentEquals compares with any CharSequence, including styled button text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                // The first match in depth-first order is returned.
                if (found != null) return found;
            }
        }
        return null;
    }
}
