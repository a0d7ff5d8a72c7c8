/*
 * Holds the global ad switches and the ad SDK's app and slot ids in static fields. AdManager and
 * AdSdkHelper read them, and the setters can replace them before those reads.
 */
package com.torlenor.resume.ad;

/**
 * 广告配置类
 */
public class AdConfig {
    // -------------------- 广告开关（全局总开关）--------------------
    /**
     * 全局广告开关，true 开启广告，false 关闭所有广告。
     */
    public static boolean adsEnabled = true;

    /**
     * 会员模式开关：true 时由登录与会员状态控制功能，不加载广告。
     */
    public static boolean vipMode;

    public static int adMode;

    // -------------------- 穿山甲（Pangle）相关配置 --------------------
    /*
      穿山甲 SDK 初始化所需的应用 ID。
     */
    private static String appId = "YOUR_PANGLE_APP_ID";

    private static String fullScreenCodeId = "YOUR_FULL_SCREEN_CODE_ID";

    /**
     * Slot id read by AdManager.showFullScreenAd when it builds the full-screen video slot.
     */
    private static String nativeCodeId = "YOUR_NATIVE_CODE_ID";

    /*
      横幅广告的代码位 ID（用于页面底部 Banner）。
     */
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    public static String getAppId() {
        return appId;
    }

    /**
     * Read by AdManager.showBannerAd on each banner request, so a new id applies to the next
     * banner.
     */
    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getNativeCodeId() {
        return nativeCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    /**
     * This must run before AdSdkHelper.init, because the app id is read only when the SDK config
     * is built on first initialization.
     */
    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setNativeCodeId(String nativeCodeId) {
        AdConfig.nativeCodeId = nativeCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }

    public static void setReserved(String fullPosition) {
    }
}
