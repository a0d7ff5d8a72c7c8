package com.tinet.timclientlib.utils;

import android.util.Log;

/**
 * Stand-in for the Tinet chat SDK's logger (com.tinet.timclientlib.utils.TLogUtils): i(message,
 * args) logs the message, formatted with the args when there are any.
 */
public final class TLogUtils {

    private static final String TAG = "TinetSDK";

    private TLogUtils() {
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
