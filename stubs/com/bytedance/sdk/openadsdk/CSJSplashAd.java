package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Pangle's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): showSplashView puts
 * a plain ad view with a skip control into the container; the skip control calls the listener's
 * onSplashAdClose (close type 1), a tap on the ad onSplashAdClick.
 */
public class CSJSplashAd {

    /** Close type when the user taps skip. */
    public static final int CLOSE_TYPE_CLICK_SKIP = 1;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final AdSlot adSlot;
    private SplashAdListener listener;

    CSJSplashAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        Context context = container.getContext();
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.WHITE);

        TextView body = new TextView(context);
        body.setGravity(Gravity.CENTER);
        body.setText("广告 " + adSlot.getCodeId());
        body.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setPadding(40, 30, 40, 30);
        // No countdown runs here, so the ad closes only through skip; the real splash ad also
        // closes itself when its countdown ends, with another close type.
        skip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_CLICK_SKIP);
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is set after showSplashView, so the show is reported once the view is laid
        // out.
        view.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }
}
