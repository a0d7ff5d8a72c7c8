package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's configuration entry (com.umeng.commonsdk.UMConfigure). Nothing is sent;
 * it keeps the app key and channel, the user's policy answer, and whether init ran.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static final String TAG = "UMConfigure";

    private static String appKey;
    private static String channel;
    private static boolean policyGranted;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i(TAG, "preInit " + appKey + " " + channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    /**
     * Only logs the call: pushSecret is ignored and nothing starts, unlike Umeng's init, which
     * starts its SDKs.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i(TAG, "init " + appKey + " " + channel + " device " + deviceType + " policy " + policyGranted);
    }
}
