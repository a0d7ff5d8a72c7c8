/*
 * Initializes the ad SDK once, with a config built from AdConfig's app id and the stored
 * personalization choice, and gives AdManager the SDK's manager. The personalization flag lives in
 * SharedPreferences and defaults to on. setNoticeOpen both saves it and pushes the new value to
 * the running SDK.
 */
package com.torlenor.resume.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torlenor.resume.App;
import com.torlenor.resume.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲 SDK 工具类：初始化、配置构建与个性化推荐开关。
 */
public class AdSdkHelper {

    /**
     * Set as soon as TTAdSdk.init has been called, whatever its outcome. Later init calls invoke
     * callback.success() directly.
     */
    private static boolean sdkInitialized = false;

    /** 构建 TTAdConfig */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildAdConfigJson(isNoticeOpen()))
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    /** 只初始化一次，之后直接回调成功 */
    private static void initSdk(TTAdSdk.InitCallback callback) {
        if (!sdkInitialized) {
            TTAdSdk.init(App.getInstance(), buildConfig(), callback);
            sdkInitialized = true;
        } else if (callback != null) {
            // A null callback on a repeat call is ignored.
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** 构建穿山甲 personal_ads_type 隐私权限控制 JSON */
    private static String buildAdConfigJson(boolean isPersonalized) {
        // Example: true gives [{"name":"personal_ads_type","value":"1"}], and false gives the same
        // with "0". If an exception is thrown, an empty string is returned.
        try {
            JSONArray array = new JSONArray();
            JSONObject config = new JSONObject();
            config.put("name", "personal_ads_type");
            config.put("value", isPersonalized ? "1" : "0");
            array.put(config);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNoticeOpen() {
        // Reads the ADNotice preferences. With no saved value, personalization counts as on.
        SharedPreferences settings = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return settings.getBoolean("isOpen", true);
    }

    /** 封装初始化入口 */
    public static void init(TTAdSdk.InitCallback callback) {
        initSdk(callback);
    }

    public static Boolean isVivoChannel() {
        return App.getInstance().getString(R.string.channel).equals("vivo");
    }

    public static void setNoticeOpen(boolean isOpen) {
        SharedPreferences settings = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isOpen", isOpen);
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isNoticeOpen sees the new value immediately.
        editor.apply();
        // 更新穿山甲个性化推荐状态
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildAdConfigJson(isOpen))
                .build());
    }
}
