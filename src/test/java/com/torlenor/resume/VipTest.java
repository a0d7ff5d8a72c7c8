package com.torlenor.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.torlenor.resume.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends AppTest {

    @Test
    public void pageShowsServerPricesPlansAndPayChoice() {
        VipActivity page = open(user("test", MD5_123456, "1", ""));
        assertEquals("会员中心", ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals("test", text(page, R.id.username));
        assertEquals("永久会员|¥68|¥198", text(page, R.id.name1) + "|" + text(page, R.id.price1) + "|" + text(page, R.id.originalPrice1));
        assertEquals("年度会员|¥38|¥98|0.1/天", text(page, R.id.name2) + "|" + text(page, R.id.price2) + "|"
                + text(page, R.id.originalPrice2) + "|" + text(page, R.id.priceDesc2));
        assertEquals("月度会员|¥18|¥30|0.6/天", text(page, R.id.name3) + "|" + text(page, R.id.price3) + "|"
                + text(page, R.id.originalPrice3) + "|" + text(page, R.id.priceDesc3));
        assertTrue((((TextView) page.findViewById(R.id.originalPrice2)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("支付¥68开通永久会员", text(page, R.id.payPrice));

        click(page.findViewById(R.id.vipLayout2));
        assertEquals("支付¥38开通年度会员", text(page, R.id.payPrice));
        assertTrue(page.findViewById(R.id.vip2).isSelected());
        assertFalse(page.findViewById(R.id.vip1).isSelected());
        click(page.findViewById(R.id.vipLayout3));
        assertEquals("支付¥18开通月度会员", text(page, R.id.payPrice));
        assertTrue(page.findViewById(R.id.vip3).isSelected());
        assertFalse(page.findViewById(R.id.vip2).isSelected());

        click(page.findViewById(R.id.payAli));
        assertImages(page, R.mipmap.login_vip_wechat_pay_nor, R.mipmap.login_vip_ali_pay_sel);
        click(page.findViewById(R.id.payWechat));
        assertImages(page, R.mipmap.login_vip_wechat_pay_sel, R.mipmap.login_vip_ali_pay_nor);

        click(page.findViewById(R.id.topbar_right_btn));
        assertPage(shadowOf(page).getNextStartedActivity(), 2);
    }

    @Test
    public void pricesFailingOfferExitAndRetry() throws Exception {
        Dialog failed;
        VipActivity page;
        stopServer();
        try {
            page = open(user("test", MD5_123456, "1", ""), false);
            waitFor(() -> String.valueOf(dialogText()).contains("会员数据加载失败|退出|重试"));
            failed = ShadowDialog.getLatestDialog();
            click(page.findViewById(R.id.submit));
            assertEquals("会员数据加载失败", dialogText());
            VipActivity other = open(user("test", MD5_123456, "1", ""), false);
            waitFor(() -> String.valueOf(dialogText()).contains("退出"));
            clickInDialog("退出");
            assertTrue(other.isFinishing());
        } finally {
            startServer();
        }
        clickIn(failed, "重试");
        waitFor(() -> text(page, R.id.price3).equals("¥18"));
        assertFalse(failed.isShowing());
    }

    @Test
    public void memberIsToldAndNothingIsPaid() {
        User member = user("vip", "2B07510CE38262D7CD4BEE37FE26819E", "1", "");
        member.setIsVip(1);
        VipActivity page = open(member);
        StubServer.setWechatPaidForTest(true);
        click(page.findViewById(R.id.submit));
        assertEquals("您已经是会员了", dialogText());
        waitFor(() -> true);
        assertFalse(page.isFinishing());
    }

    @Test
    public void unpaidWechatAndAlipayShowWhy() {
        VipActivity page = open(user("test", MD5_123456, "1", ""));
        click(page.findViewById(R.id.submit));
        waitFor(() -> "用户未支付".equals(dialogText()));
        click(page.findViewById(R.id.payAli));
        click(page.findViewById(R.id.submit));
        waitFor(() -> "支付失败".equals(dialogText()));
        assertFalse(page.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
        assertTrue(AdConfig.adsEnabled);
    }

    @Test
    public void paidWechatReportsOrderAndMakesMember() {
        VipActivity page = open(user("test", MD5_123456, "1", ""));
        StubServer.setWechatPaidForTest(true);
        click(page.findViewById(R.id.vipLayout2));
        click(page.findViewById(R.id.submit));
        waitFor(page::isFinishing);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        User user = UserManager.getInstance().getUser();
        assertEquals(1, user.getIsVip());
        assertEquals("4", user.getVipType());
        assertEquals("365", user.getVipDay());
        assertEquals(MD5_123456, user.getPassword());
        assertFalse(user.isOpenVipFaild());
        assertFalse(AdConfig.adsEnabled);
        assertTrue(App.getInstance().getSharedPreferences("userShared", 0).getString("user", "").contains("\"isVip\":1"));
    }

    @Test
    public void paidAlipayIsReadAsPaid() {
        VipActivity page = open(user("test", MD5_123456, "1", ""));
        PayTask.setPaidForTest(true);
        click(page.findViewById(R.id.payAli));
        click(page.findViewById(R.id.submit));
        waitFor(page::isFinishing);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isVip());
    }

    @Test
    public void serverFailureRetriesThreeTimesThenKeepsMemberLocally() {
        VipActivity page = open(user("test", "WRONG", "1", ""));
        StubServer.setWechatPaidForTest(true);
        click(page.findViewById(R.id.submit));
        int retries = 0;
        while (true) {
            waitFor(() -> page.isFinishing() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            if (page.isFinishing()) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            retries++;
        }
        assertEquals(3, retries);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        User user = UserManager.getInstance().getUser();
        assertTrue(user.isOpenVipFaild());
        assertEquals(1, user.getIsVip());
        assertEquals("0", user.getVipType());
        assertTrue(user.getOrderNo().endsWith("_vivo"));
        assertFalse(AdConfig.adsEnabled);
        assertTrue(App.getInstance().getSharedPreferences("userShared", 0).getString("user", "").contains("\"openVipFaild\":true"));
    }

    static VipActivity open(User user) {
        return open(user, true);
    }

    /** The VIP centre as the app opens it for a logged-in user; loaded: wait for its prices. */
    static VipActivity open(User user, boolean loaded) {
        UserManager.getInstance().saveUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivity(new Intent(caller, VipActivity.class));
        VipActivity page = Robolectric.buildActivity(VipActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        if (loaded) waitFor(() -> text(page, R.id.price1).equals("¥68"));
        return page;
    }

    static void assertImages(Activity page, int wechat, int ali) {
        assertEquals(wechat, shadowOf(((ImageView) page.findViewById(R.id.payWechat)).getDrawable()).getCreatedFromResId());
        assertEquals(ali, shadowOf(((ImageView) page.findViewById(R.id.payAli)).getDrawable()).getCreatedFromResId());
    }

    static void clickIn(Dialog dialog, String label) {
        click(AccountTest.find(dialog.getWindow().getDecorView(), label));
    }
}
