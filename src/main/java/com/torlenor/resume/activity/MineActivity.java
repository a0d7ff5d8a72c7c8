/*
 * Builds the account page: a top bar with a back button, a user header, and rows for VIP, online
 * service, about, privacy policy, user agreement and a personalised-recommendation switch. init
 * wires every click once. onResume refreshes the header name each time the page shows, so a login
 * finished elsewhere appears on return. Views come through findCachedView, which keeps each
 * looked-up view in a map so repeated lookups of the same id skip findViewById. AdSdkHelper holds
 * the switch's state and decides whether the row is shown at all.
 */
package com.torlenor.resume.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdSdkHelper;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.chat.ChatHelper;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.UserActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import java.util.HashMap;

public final class MineActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * Creates the map on first use. A lookup that returns null is stored as null, which reads as a
     * miss, so a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("我的");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackPressed());
        // The switch row is shown only for the channel AdSdkHelper checks, with its icon taken
        // from the stored on/off state; every other channel hides the row.
        if (AdSdkHelper.isVivoChannel().booleanValue()) {
            ((ImageView) findCachedView(ViewIds.qibUserNotice)).setImageResource(AdSdkHelper.isNoticeOpen() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        } else {
            findCachedView(ViewIds.qibUserNotice).setVisibility(View.GONE);
        }
        // Logged-in users go straight to their page; others go through LoginMiddleActivity, whose
        // boolean is false here and true for the VIP button.
        findCachedView(ViewIds.userLayout).setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(this, UserActivity.class));
            } else {
                LoginMiddleActivity.start(this, false);
            }
        });
        findCachedView(ViewIds.vipButton).setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(this, VipActivity.class));
            } else {
                LoginMiddleActivity.start(this, true);
            }
        });
        findCachedView(ViewIds.serviceButton).setOnClickListener(v -> ChatHelper.connectOnlineServer(context));
        findCachedView(ViewIds.aboutButton).setOnClickListener(v -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, AboutActivity.class, new kotlin.Pair[0]));
        // The int picks the page in PrivacyActivity: 0 is the privacy policy and 1 the user
        // agreement.
        findCachedView(ViewIds.privacyButton).setOnClickListener(v -> PrivacyActivity.launcher.start(this, 0));
        findCachedView(ViewIds.agreementButton).setOnClickListener(v -> PrivacyActivity.launcher.start(this, 1));
        // Flips the stored state: open becomes closed and closed becomes open, and the icon and
        // toast follow the new state.
        findCachedView(ViewIds.qibUserNotice).setOnClickListener((v) -> {
            int res = R.mipmap.icon_set_notice_close;
            CharSequence msg = "个性化推荐已关闭";
            if (!AdSdkHelper.isNoticeOpen()) {
                res = R.mipmap.icon_set_notice_open;
                msg = "个性化推荐已开启";
                AdSdkHelper.setNoticeOpen(true);
            } else {
                AdSdkHelper.setNoticeOpen(false);
            }
            ((ImageView) findCachedView(ViewIds.qibUserNotice)).setImageResource(res);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUserName();
    }

    private void updateUserName() {
        String name = "登录/注册";
        if (UserManager.getInstance().isLogin()) {
            // Login type "2" shows the nickname and any other type the username; logged-out users
            // keep the login/register text.
            if ("2".equals(UserManager.getInstance().getUser().getLoginType())) {
                name = UserManager.getInstance().getUser().getNickName();
            } else {
                name = UserManager.getInstance().getUser().getUsername();
            }
        }
        ((TextView) findCachedView(ViewIds.username)).setText(name);
    }
}
