/*
 * Reads the display size from the context's resources and converts pixels to dp, with
 * getScreenWidthDp built from getScreenWidth and px2dp.
 */
package com.torlenor.resume.ad;

import android.content.Context;

/**
 * 屏幕尺寸工具：宽高（px）、宽度（dp）与 px 转 dp，供开屏广告计算尺寸。
 */
public class ScreenUtils {

    /** 屏幕宽度，单位 px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度，单位 px */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕宽度，单位 dp */
    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    /** px 转 dp */
    public static float px2dp(Context context, float pxValue) {
        // Divides by the display's density ratio, e.g. 1080 px at density 3.0 gives 360 dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
