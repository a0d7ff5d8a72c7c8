/*
 * Robolectric tests that build the settings, about, policy and customer-service screens, click
 * their views and check which screen each click starts, plus one test of the WeChat sign-in
 * helper. The helpers title, back and click hold the checks that every screen test repeats. load
 * and finishLoad share the page field: load must run first, because finishLoad reads the WebView
 * of the page that load built last. finishLoad also needs the test to run with the
 * ScriptRecordingWebView shadow. Static state is changed in place and put back in finally blocks:
 * the ChannelIdConfig map, the RxHttp base URL and the WechatLogin api field.
 */
package com.torlenor.resume;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.model.Function;
import com.torlenor.resume.activity.AboutActivity;
import com.torlenor.resume.activity.MineActivity;
import com.torlenor.resume.activity.PrivacyActivity;
import com.torlenor.resume.loginAndVip.model.ChannelIdConfig;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.UserActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.tinet.ui.FunctionListFragment;
import com.torlenor.resume.tinet.ui.OnlineServerActivity;
import com.torlenor.resume.util.UserManager;
import com.torlenor.resume.util.WechatLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, about, policy pages, customer service and the WeChat sign-in helper. */
public class ServiceTest extends AppTest {

    /** Keeps every script the page is given (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * Holds scripts in call order; each WebView has its own shadow, so every page built by
         * load starts with an empty list.
         */
        final List<String> scripts = new ArrayList<>();

        /**
         * Records the script first and then delegates, so ShadowWebView still handles every call
         * as it would without this subclass.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * Casts the topBar view to QMUITopBarLayout; if the layout gives that id to another view type,
     * this throws ClassCastException.
     */
    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTitleView().getText().toString();
    }

    /**
     * The back item is looked up inside the top bar by its library id, and the assertion requires
     * that clicking it calls finish on the activity.
     */
    private static void back(Activity a) {
        a.findViewById(R.id.topBar).findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** Clicks the view; returns the screen it started. */
    private static Intent click(Activity a, int id, Class<?> screen) {
        // getNextStartedActivity consumes one started intent per call. If the click starts
        // nothing, i is null and getComponent throws; an intent left over from an earlier click
        // would fail the class check instead.
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void settingsPageRoutesAndShowsTheAccount() {
        // commit writes synchronously before setup reads the preference, so the notice toggle
        // starts closed and shows icon_set_notice_close.
        App.getInstance().getSharedPreferences("ADNotice", 0).edit().putBoolean("isOpen", false).commit();
        ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = c.get();
        // No user is saved yet, so the name line shows the sign-in prompt and both the user row
        // and the VIP button open LoginMiddleActivity.
        assertEquals("我的", title(mine));
        TextView name = mine.findViewById(R.id.username);
        assertEquals("登录/注册", name.getText().toString());
        ImageView toggle = mine.findViewById(R.id.qibUserNotice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing isBuy extra fails: the row sends false and the VIP button sends true.
        assertFalse(click(mine, R.id.userLayout, LoginMiddleActivity.class).getBooleanExtra("isBuy", true));
        assertTrue(click(mine, R.id.vipButton, LoginMiddleActivity.class).getBooleanExtra("isBuy", false));
        click(mine, R.id.serviceButton, OnlineServerActivity.class);
        click(mine, R.id.aboutButton, AboutActivity.class);
        // The type extra selects the page, 0 for privacy and 1 for the agreement, which are the
        // same values load uses below.
        assertEquals(0, click(mine, R.id.privacyButton, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, click(mine, R.id.agreementButton, PrivacyActivity.class).getIntExtra("type", -1));
        // Back from the login: the name line refreshes; the nickname for login type "2".
        User account = new User();
        account.setUsername("test");
        account.setNickName("小明");
        UserManager.getInstance().saveUser(account);
        // Pausing and resuming runs onResume, where the name line is read again; without this the
        // TextView would keep the sign-in prompt.
        c.pause().resume();
        // The default login type shows the username. With a saved user, the row and the VIP button
        // open UserActivity and VipActivity instead of the login screen.
        assertEquals("test", name.getText().toString());
        click(mine, R.id.userLayout, UserActivity.class);
        click(mine, R.id.vipButton, VipActivity.class);
        account.setLoginType("2");
        UserManager.getInstance().saveUser(account);
        c.pause().resume();
        assertEquals("小明", name.getText().toString());
        back(mine);
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(about));
        // The expected version text is a literal, so it has to change whenever the screen's
        // version text does.
        assertEquals("V1.4", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        back(about);
    }

    /**
     * Set by load and read by finishLoad and the title checks; it holds only the most recently
     * built page.
     */
    private PrivacyActivity page;

    /** Opens the page; returns the URL it loads. */
    private String load(int type) {
        // Built against the app context; type 0, 1 and 2 give the privacy page, the user agreement
        // and the purchase notes.
        Intent intent = new Intent(App.getInstance(), PrivacyActivity.class).putExtra("type", type);
        page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        // Shadow.extract returns whichever WebView shadow is configured, and
        // ScriptRecordingWebView extends ShadowWebView, so this assignment holds with or without
        // the recording shadow.
        ShadowWebView web = Shadow.extract(page.findViewById(R.id.webView));
        // For type 0 the URL is chosen only after the server answers, so the last loaded URL can
        // still be null right after setup.
        waitFor(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    /** Finishes the load as the WebView would; returns the scripts the page was given. */
    private List<String> finishLoad() {
        WebView view = page.findViewById(R.id.webView);
        ScriptRecordingWebView web = Shadow.extract(view);
        // The page's own WebViewClient is called by hand, so the scripts the activity injects
        // after a load actually run.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return web.scripts;
    }

    @Test
    @Config(shadows = ScriptRecordingWebView.class)
    public void policyPagesLoadTheirPageAndFillIt() throws Exception {
        App app = App.getInstance();
        // The expected scripts are built from the same string resources the app uses, so they
        // follow any change to the company or app name.
        String company = "setCompany('" + app.getString(R.string.companyname) + "')";
        String appName = "textModify('" + app.getString(R.string.app_name) + "')";
        // When the channel lookup succeeds, the privacy page is server_url plus
        // m/privacy_vivo.html.
        assertEquals(app.getString(R.string.server_url) + "m/privacy_vivo.html", load(0));
        assertEquals("隐私政策", title(page));
        List<String> scripts = finishLoad();
        // Order matters: the company script, then the app name, then a notice script third, and
        // nothing after it.
        assertEquals(Arrays.asList(company, appName), scripts.subList(0, 2));
        assertTrue(scripts.get(2).startsWith("setNotice('3.若您不想接受个性化广告服务"));
        assertEquals(3, scripts.size());
        // No policy for the channel (not 200), then no answer (an error): the bundled page, the tip gone.
        Field values = ChannelIdConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        // The map is static, so the change would outlive this test; the finally block puts the
        // earlier vivo value back even when an assertion fails.
        @SuppressWarnings("unchecked") Map<String, Integer> channels = (Map<String, Integer>) values.get(null);
        Integer vivo = channels.put("vivo", 99);
        try {
            assertEquals("file:///android_asset/privacy_policy.html", load(0));
            // The loading tip must close when the page falls back to the bundled file, not only on
            // success.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            channels.put("vivo", vivo);
        }
        // Pointing RxHttp at server_url plus none/ makes the request fail, which tests the error
        // path of the fallback.
        rxhttp.wrapper.param.RxHttp.init(new OkHttpClient(), app.getString(R.string.server_url) + "none/");
        assertEquals("file:///android_asset/privacy_policy.html", load(0));
        assertFalse("loading tip left showing", ShadowDialog.getLatestDialog().isShowing());
        // The user agreement and the purchase notes are bundled; only the notes get the VIP text.
        assertEquals("file:///android_asset/user_agreement.html", load(1));
        assertEquals("用户协议", title(page));
        // The agreement gets the same three scripts as the privacy page.
        assertEquals(3, finishLoad().size());
        assertEquals("file:///android_asset/vip.html", load(2));
        assertEquals("购买须知", title(page));
        scripts = finishLoad();
        // Only the purchase notes receive setVipContent as their third script, with one more
        // script after it, four in all.
        assertEquals(Arrays.asList(company, appName, "setVipContent('专业简历、精选模版、一键制作、无广告打扰')"), scripts.subList(0, 3));
        assertEquals(4, scripts.size());
    }

    @Test
    public void customerServiceOffersItsFunctionsAndLogsTheSession() {
        ShadowLog.clear();
        // setup runs the activity through onResume. idleMainLooper then runs the posted work, such
        // as the fragment commit and SDK callbacks, before the checks.
        ActivityController<OnlineServerActivity> c = Robolectric.buildActivity(OnlineServerActivity.class).setup();
        OnlineServerActivity chat = c.get();
        ShadowLooper.idleMainLooper();
        assertEquals("在线客服", title(chat));
        FunctionListFragment fragment = (FunctionListFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl);
        List<String> expected = new ArrayList<>();
        // The expected titles come from Function itself, in the order 100, 101, 102, 104, 103, so
        // 104 comes before 103.
        for (int id : new int[]{100, 101, 102, 104, 103}) expected.add(new Function(1, id).getTitle());
        assertEquals(expected, shown(fragment));
        // Whatever is offered, exactly these remain, in this order.
        List<Function> offered = new ArrayList<>(Arrays.asList(new Function(1, 105), new Function(1, 100)));
        // After the call the caller's own list holds five entries, so funcList edits the list it
        // is given in place.
        fragment.funcList(offered);
        assertEquals(5, offered.size());
        assertEquals(expected, shown(fragment));
        // The connected session (status 1) is logged with its id.
        String id = TOSClientKit.getCurrentSessionInfo().getMainUniqueId();
        // The log line must contain the id of the current session as the SDK reports it.
        assertTrue(ShadowLog.getLogsForTag("TinetSDK").stream().anyMatch(l -> l.msg.equals("当前会话 mainUniqueId:" + id)));
        back(chat);
        // Runs the rest of the lifecycle after the back click, so the activity is destroyed within
        // the test.
        c.pause().stop().destroy();
    }

    /** The function titles the session screen lists. */
    private static List<String> shown(FunctionListFragment fragment) {
        // Relies on the fragment's root being a ViewGroup whose second child is the ListView;
        // reordering the layout breaks this cast.
        ListView list = (ListView) ((ViewGroup) fragment.requireView()).getChildAt(1);
        List<String> out = new ArrayList<>();
        // Items are turned into strings with String.valueOf, so the comparison depends on each
        // item's string form being its title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    @Test
    public void wechatLoginSendsAuthAndRoutesTheAnswer() throws Exception {
        // Initialising a second time with another id must keep the same instance, so later init
        // calls do not replace the helper.
        WechatLogin.init(App.getInstance(), "wx_app_id");
        WechatLogin login = WechatLogin.getInstance();
        WechatLogin.init(App.getInstance(), "wx_other_id");
        assertSame(login, WechatLogin.getInstance());
        // The real SDK object, wrapped to see the request it is handed (WeChat itself is absent).
        Field apiField = WechatLogin.class.getDeclaredField("api");
        apiField.setAccessible(true);
        // The real api object is kept both for delegation and to be put back in the finally block.
        IWXAPI api = (IWXAPI) apiField.get(login);
        List<BaseReq> sent = new ArrayList<>();
        // A dynamic proxy for IWXAPI records the argument of each sendReq call and forwards every
        // method, sendReq included, to the real object.
        apiField.set(login, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            return m.invoke(api, args);
        }));
        List<String> got = new ArrayList<>();
        try {
            // The callback is only registered here; answers reach it only through onAuthResponse
            // below.
            login.login(new WechatLogin.AuthCallback() {
                public void onSuccess(String code) { got.add("ok " + code); }
                public void onError() { got.add("error"); }
                public void onCancel() { got.add("cancel"); }
            });
        } finally {
            apiField.set(login, api);
        }
        // The single request must ask for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        assertEquals(1, sent.size());
        // ERR_OK must call onSuccess with the code, ERR_USER_CANCEL onCancel, and ERR_AUTH_DENIED
        // onError. The code is "code" plus errCode, so ERR_OK (0) gives "code0".
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            resp.code = "code" + errCode;
            login.onAuthResponse(resp);
        }
        // One callback receives all three answers, so it stays registered after the first one.
        assertEquals(Arrays.asList("ok code0", "cancel", "error"), got);
    }
}
