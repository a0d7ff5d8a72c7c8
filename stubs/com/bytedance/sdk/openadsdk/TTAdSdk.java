package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk). init keeps the config
 * and calls back success; updateAdConfig takes a new config data string; getAdManager gives the
 * manager that makes ad loaders.
 */
public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean initSuccess;
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        // Init always succeeds here and fail is never called; the real SDK's init can report
        // failure through fail.
        config = adConfig;
        initSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /**
     * Takes the data string of the given config (the personalised-ads setting) into the
     * running config.
     */
    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config == null) {
            config = adConfig;
        } else {
            config = new TTAdConfig.Builder().appId(config.getAppId()).data(adConfig.getData()).build();
        }
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
