/*
 * Singleton that loads and shows ads through the ad SDK's TTAdNative loader, for whichever
 * activity was last passed to withActivity. showGateAd is the entry point for gated actions. With
 * ads off, it either routes to login or membership or posts AdCloseEvent right away. With ads on,
 * it shows AdTipDialog, which either closes or leads to a full-screen video. Load errors and ad
 * closing both post AdCloseEvent, so the waiting screen proceeds. Banners are loaded separately
 * and rendered into a caller's container.
 */
package com.torlenor.resume.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torlenor.resume.App;
import com.torlenor.resume.loginAndVip.ui.AdTipDialog;
import com.torlenor.resume.loginAndVip.ui.AdTipListener;
import com.torlenor.resume.loginAndVip.ui.LoginMiddleActivity;
import com.torlenor.resume.loginAndVip.ui.VipActivity;
import com.torlenor.resume.util.UserManager;

import java.util.List;

public class AdManager {
    /**
     * Held statically, so the activity stored by withActivity is kept until the next withActivity
     * call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager INSTANCE;

    /**
     * Context for dialogs and ad display. Callers must set it with withActivity before showing a
     * gate, a full-screen ad or a banner's dislike dialog.
     */
    private Activity activity;

    private TTAdNative adNative;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
    }

    /**
     * Posts to the default EventBus. Subscribers in AdBaseActivity and AdGateFragment compare
     * class names to decide which one proceeds.
     */
    private void sendCloseEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * Lazily creates the single instance on first call. If adNative is still null, its creation is
     * tried again on each call.
     */
    public static AdManager getInstance() {
        if (INSTANCE == null) INSTANCE = new AdManager();
        if (INSTANCE.adNative == null) {
            INSTANCE.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return INSTANCE;
    }

    public void showFullScreenAd() {
        // Posting the close event instead of just returning keeps a waiting screen from being
        // stuck when no ad can be shown.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.vipMode) {
            sendCloseEvent();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            //广告加载失败
            @Override
            public void onError(int code, String message) {
                // A load failure ends the gate the same way a closed ad does.
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                sendCloseEvent();
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            //广告素材加载成功，显示插屏广告
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //设置广告播放状态(Callback)监听
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> 插屏广告 show");
                        // Recording the show time starts the two-minute window in which
                        // showInterstitialThenRun grants access without another ad.
                        AdBaseActivity.lastInterstitialTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> 插屏广告 bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> 插屏广告 close");
                        // Closing the ad, not finishing the video, is what lets the waiting screen
                        // continue.
                        sendCloseEvent();
                    }


                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> 插屏广告 complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> 插屏广告 skipped");
                    }
                });
                //插屏开始播放
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Returns this so calls can be chained. The activity stays set for all later calls until it is
     * replaced.
     */
    public AdManager withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Does nothing when ads are off or membership mode is on. Up to three ads are requested, but
     * only the first is rendered.
     */
    public void showBannerAd(final ViewGroup container) {
        if (!AdConfig.adsEnabled || AdConfig.vipMode) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null first entry ends the load without showing anything.
                if (ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd bannerAd = ads.get(0);
                // 设置轮播的时间间隔
                bannerAd.setSlideIntervalTime(15 * 1000);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Replaces any earlier banner in the container. With a null container, the
                        // rendered view is dropped.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });

                DislikeInfo dislikeInfo = bannerAd.getDislikeInfo();
                // The dislike dialog is attached only when there are filter words to choose from.
                // Picking one clears the container, which removes the banner.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setOnFilterSelectedListener(filterWord -> {
                        //用户选择不喜欢原因后，移除广告展示
                        container.removeAllViews();
                    });
                    bannerAd.setDislikeDialog(dislikeDialog);
                }
                // Rendering starts only after the listener and dialog are set, so onRenderSuccess
                // can place the view.
                bannerAd.render();
            }
        });
    }

    /**
     * Example: with ads disabled and vipMode false, sendCloseEvent runs even when
     * requireLoginOnSuccess is true, because the login branch also needs adsEnabled, so the action
     * runs with no ad. With vipMode true and ads enabled, a logged-out user goes to login and a
     * logged-in one to the membership screen, and no close event is sent.
     */
    public void showGateAd(boolean requireLoginOnSuccess, boolean requireVipOnSuccess) {
        if (!AdConfig.adsEnabled || AdConfig.vipMode) {
            if (requireLoginOnSuccess && AdConfig.adsEnabled) {
                if (!UserManager.getInstance().isLogin()) {
                    LoginMiddleActivity.start(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
                return;
            }
            sendCloseEvent();
            return;
        }
        // The dialog's onClose ends the gate directly. onShowAd plays a full-screen ad whose close
        // or failure ends it instead. requireVipOnSuccess is passed on to the dialog.
        AdTipDialog.show(activity, new AdTipListener() {

            @Override
            public void onClose() {
                sendCloseEvent();
            }

            @Override
            public void onShowAd() {
                showFullScreenAd();
            }

        }, requireVipOnSuccess);
    }
}
