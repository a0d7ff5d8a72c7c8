/*
 * Fragment counterpart of AdBaseActivity's gate. It shares that class's static waiting name and
 * interstitial timestamp, so fragments and activities compete for the same AdCloseEvent. When the
 * ad flow ends, the matching fragment clears the waiting name and calls onGateAllowed, which
 * subclasses override to run the guarded action.
 */
package com.torlenor.resume.ad;

import android.content.Intent;
import android.os.Bundle;

import com.torlenor.resume.base.BaseFragment;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdGateFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without registration, adClose never receives the close event, and an action waiting on
        // an ad would not run.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adClose) {
        // Matching on class name ties the gate to the fragment class, not the instance. Clearing
        // the name first keeps the action from running twice.
        if (getClass().getName().equals(AdBaseActivity.currentActivityName)) {
            AdBaseActivity.currentActivityName = null;
            onGateAllowed();
        }
    }

    /**
     * 校验通过回调。
     * 子类覆写此方法执行受保护的操作。
     */
    protected void onGateAllowed() {}

    /**
     * Makes the same decision as AdBaseActivity.requireLoginOrVip, but screens are started from
     * the host activity and success calls onGateAllowed.
     */
    protected void requireLoginOrVip() {
        if (AdConfig.vipMode) {
            if (!UserManager.getInstance().isLogin()) {
                LoginMiddleActivity.start(getActivity(), true);
            } else {
                if (UserManager.getInstance().isVip()) {
                    onGateAllowed();
                } else {
                    Intent intent = new Intent(getActivity(), VipActivity.class);
                    startActivity(intent);
                }
            }
            return;
        }
        // The name is recorded before the ad is shown, because showGateAd can post the close event
        // at once when ads are disabled.
        AdBaseActivity.currentActivityName = getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(getActivity());
        adManager.showGateAd(true, true);
    }

    /**
     * Grants at once in VIP mode or within adIntervalTime of the last interstitial. Otherwise it
     * records this fragment as waiting and shows the gate ad.
     */
    protected void showInterstitialThenRun() {
        if (AdConfig.vipMode) {
            onGateAllowed();
            return;
        }
        long now = System.currentTimeMillis();
        if (!(((now - AdBaseActivity.lastInterstitialTime) >= AdBaseActivity.adIntervalTime))) {
            onGateAllowed();
            return;
        }
        AdBaseActivity.currentActivityName = getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(getActivity());
        adManager.showGateAd(false, false);
    }
}
