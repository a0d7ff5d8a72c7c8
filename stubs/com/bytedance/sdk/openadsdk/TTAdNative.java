package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's ad loader (com.bytedance.sdk.openadsdk.TTAdNative). Nothing is fetched:
 * an ad is made from the requested slot (its code id and sizes); a slot without a code id fails.
 */
public class TTAdNative {

    /** Error code for a slot without a code id. */
    public static final int ERROR_NO_CODE_ID = 40004;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Makes a splash ad for the slot; the timeout never runs out since nothing is fetched.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        // These callbacks run before the load call returns, on the caller's thread; the real SDK
        // fetches the ad over the network and calls back later.
        listener.onSplashLoadSuccess();
        listener.onSplashRenderSuccess(new CSJSplashAd(adSlot));
    }

    /**
     * Makes as many banner ads as the slot asks for (at least one).
     */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new TTNativeExpressAd(context, adSlot, i));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    /**
     * Makes a full-screen ad for the slot; it is ready (cached) at once.
     */
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }
}
