/*
 * Shows one of three documents in a ProgressWebView, chosen by the int extra "type" that
 * Launcher.start or openPage puts in. Type 0 sets the privacy-policy title, and loadPolicy asks
 * the server for the page address, falling back to a bundled asset. Type 2 loads the bundled
 * purchase notes, and 1 or any other nonzero type the bundled user agreement. When a page
 * finishes, JavaScript fills in the company name, the app name, the VIP text for type 2 and a
 * notice paragraph on one channel. loadPolicy shows the loading tip, and its completion or error
 * clears it.
 */
package com.torlenor.resume.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdSdkHelper;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.model.ChannelIdConfig;
import com.torlenor.resume.loginAndVip.model.PolicyInfoModel;
import com.torlenor.resume.view.ProgressWebView;

import kotlin.TuplesKt;
import kotlin.Unit;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class PrivacyActivity extends BaseActivity {

    /**
     * Shared entry point; the private constructor keeps this the only instance.
     */
    public static final Launcher launcher = new Launcher();
    private HashMap viewCache;

    /**
     * Used by the observer's onComplete and onError to clear the tip shown by loadPolicy.
     */
    public static final void dismissLoading(PrivacyActivity activity) {
        activity.dismissTipDialog();
    }

    private final void loadPolicy() {
        this.showLoadingTip("加载中...");
        // The request carries the package name and the channel id as form fields.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.torlenor.resume");
        request.add("channelId", ChannelIdConfig.INSTANCE.getValue());
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks may touch the WebView.
        ObservableLife<PolicyInfoModel> rxList = request.asParser(new PolicyInfoParser()).to(RxLife.toMain(this));
        rxList.subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                dismissLoading(PrivacyActivity.this);
                System.out.println("onComplete");
            }

            @Override
            public void onNext(PolicyInfoModel model) {
                String text1 = "onNext: " + model;
                System.out.println(text1);
                // Code 200 loads the server page: the server_url string, then "m/", then the
                // model's page path. Any other code uses the bundled policy, and the tip stays
                // until onComplete.
                if (model.getCode() == 200) {
                    ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl(getString(R.string.server_url) + "m/" + model.getObj().getPageUrl());
                } else {
                    ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String text = "onError: " + Unit.INSTANCE;
                System.out.println(text);
                // The tip is cleared here because RxJava never calls onComplete after onError, and
                // the bundled policy is shown instead.
                dismissLoading(PrivacyActivity.this);
                ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
            }
        });

    }

    public static final class Launcher {
        private Launcher() {

        }

        public final void start(Context context, int type) {
            // A null context is ignored; otherwise the type goes into the "type" extra that init
            // reads.
            if (context == null) {
                return;
            }
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new kotlin.Pair[]{TuplesKt.to("type", type)});
        }

    }

    public static final void openPage(Context context, int type) {
        launcher.start(context, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    /**
     * Same lazy cache as in MineActivity: a null lookup is stored as null and looked up again next
     * time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
        // A missing extra reads as 0, which opens the privacy policy.
        final int type = this.getIntent().getIntExtra("type", 0);
        WebView webView = (ProgressWebView) this.findCachedView(ViewIds.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("UTF-8");
        ((ProgressWebView) this.findCachedView(ViewIds.webView)).setOnPageFinishedListener(new ProgressWebView.OnPageFinishedListener() {
            @Override
            public final void onPageFinished() {
                ((ProgressWebView) findCachedView(ViewIds.webView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", CompanyJsCallback.instance);
                ((ProgressWebView) findCachedView(ViewIds.webView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", AppNameJsCallback.instance);
                if (type == 2) {
                    ((ProgressWebView) findCachedView(ViewIds.webView)).evaluateJavascript("setVipContent('专业简历、精选模版、一键制作、无广告打扰')", VipContentJsCallback.instance);
                }

                // The notice paragraph is sent only on the channel AdSdkHelper checks, the same
                // one that shows the switch in MineActivity.
                Boolean noticeState = AdSdkHelper.isVivoChannel();
                if (noticeState) {
                    ((ProgressWebView) findCachedView(ViewIds.webView)).evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')", NoticeJsCallback.instance);
                }

            }
        });
        // Nonzero types load bundled HTML directly; the default case treats unknown types like 1.
        if (type != 0) {
            QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(ViewIds.topBar);
            WebView pageView;
            String url;
            switch (type) {
                case 1:
                    topBar.setTitle("用户协议");
                    pageView = (ProgressWebView) this.findCachedView(ViewIds.webView);
                    url = "file:///android_asset/user_agreement.html";
                    break;
                case 2:
                    topBar.setTitle("购买须知");
                    pageView = (ProgressWebView) this.findCachedView(ViewIds.webView);
                    url = "file:///android_asset/vip.html";
                    break;
                default:
                    topBar.setTitle("用户协议");
                    pageView = (ProgressWebView) this.findCachedView(ViewIds.webView);
                    url = "file:///android_asset/user_agreement.html";
            }

            pageView.loadUrl(url);
        } else {
            ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).setTitle("隐私政策");
            this.loadPolicy();
        }

    }
}
