/*
 * Launch screen that fetches remote configuration, decides whether ads are shown, and then either
 * shows a splash ad or goes straight to MainActivity. init picks one of two config requests:
 * requestAppConfig, used when the app id is "1" or no splash code id is set, which also stores the
 * ad ids it receives, or requestAdConfig, which only updates the mode flags. Both requests retry
 * on error and then call proceedAfterConfig, which waits 500 ms before initAdAndSplash. State is
 * shared through static fields of AdConfig and AdBaseActivity, and goToMain starts the home screen
 * and finishes this one.
 */
package com.torlenor.resume.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.torlenor.resume.MainActivity;
import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.ad.AdSdkHelper;
import com.torlenor.resume.ad.ScreenUtils;
import com.torlenor.resume.loginAndVip.model.AdConfigModel;
import com.torlenor.resume.util.UserManager;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 启动页：拉取配置后展示开屏广告
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Starts at 1 and goes up by one on each failed request; once it is above 2, the launcher
     * stops retrying and carries on. That allows at most three requests in total, and the counter
     * is shared by both request methods.
     */
    private int retryCount =1;

    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation when the launcher closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // When the intent brings an existing task to the front, the launcher closes at once, so
        // the screen already open stays and the configuration is not fetched again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Sets the shared timestamps of the last interstitial ad and the last banner ad to 0
        // before any ad is shown in this launch.
        AdBaseActivity.lastInterstitialTime=0;
        AdBaseActivity.lastBannerTime=0;

        UserManager.getInstance().loadUser();
        /* 初始化splash广告位数据 */
        if("1".equals(AdConfig.getAppId())||TextUtils.isEmpty(AdConfig.getFullScreenCodeId())){
            requestAppConfig(); //请求广告数据配置接口
        }else {
            requestAdConfig(); //请求广告数据配置接口
        }
    }

    /**
     * 跳转主页面
     */
    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launcher from the back stack, so pressing Back on the home screen
        // does not return here.
        finish();
    }

    /**
     * 初始化友盟sdk
     */
    private void initUmengSdk() {
        // Full analytics initialization runs only on the ad path, after the pre-initialization
        // done in App.onCreate; page views are collected automatically.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.AUTO ) ;
    }

    /**
     * 初始化穿山甲广告
     */
    private void initAdAndSplash() {

        // When vipMode is true, both analytics initialization and the splash ad are skipped.
        if (AdConfig.vipMode) {
            goToMain();
        } else {
            initUmengSdk();
            Log.i("广告TAG", "开始初始化");
            // If the ad SDK is already initialized, the splash ad loads directly; otherwise the
            // SDK is initialized first and the ad loads in the success callback.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                /* 广告SDK初始化成功后，展开开屏广告 */
                loadSplashAd2();
            } else {
                AdSdkHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        /* 广告SDK初始化成功后，展开开屏广告 */
                        loadSplashAd2();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // A failed SDK initialization sets vipMode, the same flag that skips ads
                        // above, and then moves on to the home screen.
                        AdConfig.vipMode = true;
                        goToMain();
                    }
                });
            }
        }
    }

    private void loadSplashAd2() {
        /*屏幕尺寸，分辨率*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The image size is given in pixels and the express view size in dp, both covering the
        // full screen.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.px2dp(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();
        // 3000 is the load timeout in milliseconds passed to loadSplashAd; a failed load or render
        // sends the user straight to the home screen.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                   return;
                }

                // The container is made visible before the ad view is placed into it.
                mSplashContainer.setVisibility(View.VISIBLE);

                csjSplashAd.showSplashView(mSplashContainer);
                // Only the close event leads to the home screen; the show and click events are
                // just logged.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
                goToMain();
            }

            // Nothing happens here; the ad is shown only when onSplashRenderSuccess fires.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(final CSJAdError csjAdError) {
                goToMain();
            }
        }, 3000);
    }




    /**
     * 请求app配置接口
     */
    private void requestAdConfig() {
        // POSTs a form with key set to the current app id and parses the reply as AdConfigModel;
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {

            @Override
            public void onNext(AdConfigModel t) {
                if (t.getCode() == 200) {
                    Map<String, String> data = t.getObj();
                    if (data != null) {
                        String status = data.get("status");
                        // A status of "0" combined with this channel's map entry equal to "1.4"
                        // forces vip mode.
                        if ("0".equals(status) && "1.4".equalsIgnoreCase(data.get(getString(R.string.channel)))) {
                            AdConfig.vipMode = true;
                        } else {
                            String channel = getString(R.string.channel);
                            // If closeAd is -1, vip mode follows whether the channel's entry
                            // equals "1.4". Otherwise the huawei and vivo channels use closeAd ==
                            // 1 directly, and all other channels still compare their entry with
                            // "1.4". Example: channel xiaomi, closeAd 1, entry "1.3" gives false.
                            boolean v = t.getCloseAd() == -1 ? "1.4".equalsIgnoreCase(data.get(getString(R.string.channel))) : ("huawei".equals(channel) || "vivo".equals(channel)) ? t.getCloseAd() == 1 : "1.4".equalsIgnoreCase(data.get(getString(R.string.channel)));

                            AdConfig.vipMode = v;
                        }

                        // adMode comes from the vacation field.
                        AdConfig.adMode = t.getVacation();
                        //按 adMode 设置广告间隔时间
                        if ("0".equals(status)) {
                            AdBaseActivity.adIntervalTime = 120000;
                            AdConfig.adMode = 0;
                        }else{
                            if(AdConfig.adMode == 0){
                                AdBaseActivity.adIntervalTime = 120000;
                            }else if(AdConfig.adMode == 1){
                                AdBaseActivity.adIntervalTime = 60000;
                            }else if(AdConfig.adMode == 2){
                                AdBaseActivity.adIntervalTime = 30000;
                            }
                        }


                    } else {
                        // When there is no config map, vip mode depends only on whether closeAd
                        // equals 1.
                        boolean v = t.getCloseAd() == 1;
                        AdConfig.vipMode = v;
                    }
                } else {
                    // A reply code other than 200 is handled the same way: vip mode comes only
                    // from closeAd == 1.
                    boolean v = t.getCloseAd() == 1;
                    AdConfig.vipMode = v;
                }

                proceedAfterConfig(); //加载广告
            }

            @Override
            public void onError(Throwable throwable) {
                // After the third failed request, the launcher continues with whatever AdConfig
                // already holds.
                if (retryCount > 2) {
                    proceedAfterConfig(); //加载广告
                } else {
                    retryCount += 1;
                    requestAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 请求app配置接口
     */
    private void requestAppConfig() {
        // Uses the same endpoint but is keyed by the package name; on success it also stores the
        // ad ids read from the returned map.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.torlenor.resume");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {

            @Override
            public void onNext(AdConfigModel t) {
                if (t.getCode() == 200) {
                    Map<String, String> data = t.getObj();
                    if (data != null) {
                        // The ids are read from the fixed map keys appName, huawei, vivo, xiaomi
                        // and oppo, whatever the channel, and stored as the app id, the splash
                        // code id, the reserved value, the native code id and the banner code id.
                        AdConfig.setAppId(data.get("appName"));
                        AdConfig.setFullScreenCodeId(data.get("huawei"));
                        AdConfig.setReserved(data.get("vivo"));
                        AdConfig.setNativeCodeId(data.get("xiaomi"));
                        AdConfig.setBannerCodeId(data.get("oppo"));

                        String channel = getString(R.string.channel);
                        // Uses the same vip-mode rule as requestAdConfig, but a status of "0" does
                        // not force vip mode here.
                        boolean v = t.getCloseAd() == -1 ? "1.4".equalsIgnoreCase(data.get(getString(R.string.channel))) : ("huawei".equals(channel) || "vivo".equals(channel)) ? t.getCloseAd() == 1 : "1.4".equalsIgnoreCase(data.get(getString(R.string.channel)));

                        AdConfig.vipMode = v;

                        AdConfig.adMode = t.getVacation();
                        //按 adMode 设置广告间隔时间
                        if ("0".equals(data.get("status"))) {
                            AdBaseActivity.adIntervalTime = 120000;
                            AdConfig.adMode = 0;
                        }else{
                            if(AdConfig.adMode == 0){
                                AdBaseActivity.adIntervalTime = 120000;
                            }else if(AdConfig.adMode == 1){
                                AdBaseActivity.adIntervalTime = 60000;
                            }else if(AdConfig.adMode == 2){
                                AdBaseActivity.adIntervalTime = 30000;
                            }
                        }


                    } else {
                        boolean v = t.getCloseAd() == 1;
                        AdConfig.vipMode = v;
                    }
                } else {
                    boolean v = t.getCloseAd() == 1;
                    AdConfig.vipMode = v;
                }

                proceedAfterConfig(); //加载广告
            }

            @Override
            public void onError(Throwable throwable) {
                // Shares the retry counter with requestAdConfig.
                if (retryCount > 2) {

                    proceedAfterConfig(); //加载广告
                } else {
                    retryCount += 1;
                    requestAppConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * With no splash code id, vip mode is forced so that no ad load is tried; initAdAndSplash then
     * runs 500 ms later on the main looper.
     */
    private void proceedAfterConfig() {
        if(TextUtils.isEmpty(AdConfig.getFullScreenCodeId())){
            AdConfig.vipMode = true;
        }

        //延迟0.5s执行
        new Handler(getMainLooper()).postDelayed(() -> initAdAndSplash(), 500);
    }
}
