/*
 * Base activity that puts an action behind login, membership or an ad, and then calls
 * onAccessGranted. The static currentActivityName records which class is waiting. AdManager posts
 * an AdCloseEvent when the ad flow ends, and only the subscriber whose class name matches clears
 * the name and proceeds. Static timestamps limit banners and interstitials, across all screens, to
 * one per adIntervalTime.
 */
package com.torlenor.resume.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告与会员校验的基类。
 * 校验通过后，子类在 onAccessGranted() 中执行业务代码。
 */
public abstract class AdBaseActivity extends BaseActivity {

    /**
     * Class name of the activity or fragment waiting for an AdCloseEvent, or null when none is
     * waiting. It is shared with AdGateFragment.
     */
    public static String currentActivityName;

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static long adIntervalTime = 2 * 60 * 1000;
    public static long lastInterstitialTime = 0;
    public static long lastBannerTime = 0;

    /**
     * 校验通过回调，子类覆写此方法以执行业务代码。
     * 默认空实现，子类按需覆写。
     */
    protected void onAccessGranted() {}

    protected void showBannerAd(ViewGroup bannerAdContainer) {
        if (AdConfig.vipMode) return;
        long now = System.currentTimeMillis();
        // Example: a banner shown at 0 ms blocks another until 120000 ms. Because the time is
        // static, this holds even on a different screen.
        if (!(((now - lastBannerTime) >= adIntervalTime))) return;
        lastBannerTime = now;
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(this);
        adManager.showBannerAd(bannerAdContainer);
    }

    /**
     * In membership mode, a logged-out user is sent to login, a member is granted at once, and
     * anyone else is sent to the membership screen. Otherwise this class is recorded as waiting
     * and the gate ad is shown.
     */
    protected void requireLoginOrVip() {
        if (AdConfig.vipMode) {
            if (!UserManager.getInstance().isLogin()) {
                LoginMiddleActivity.start(this, true);
            } else {
                if (UserManager.getInstance().isVip()) {
                    onAccessGranted();
                } else {
                    Intent intent = new Intent(activity, VipActivity.class);
                    activity.startActivity(intent);
                }
            }
            return;
        }
        currentActivityName = getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(activity);
        adManager.showGateAd(true, true);
    }

    protected void showInterstitialThenRun() {
        if (AdConfig.vipMode) {
            onAccessGranted();
            return;
        }
        long now = System.currentTimeMillis();
        // lastInterstitialTime is set when a full-screen ad is shown. Within two minutes of that
        // the action is granted without another ad: for example, 60000 ms later, since 60000 <
        // 120000.
        if (!(((now - lastInterstitialTime) >= adIntervalTime))) {
            onAccessGranted();
            return;
        }
        currentActivityName = getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(activity);
        adManager.showGateAd(false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // Registration is required for adClose to receive AdCloseEvent.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adClose) {
        // The name is cleared before granting. A second subscriber of the same class, or a later
        // event, then compares against null and does not run the action again.
        if (getClass().getName().equals(currentActivityName)) {
            currentActivityName = null;
            onAccessGranted();
        }
    }
}
