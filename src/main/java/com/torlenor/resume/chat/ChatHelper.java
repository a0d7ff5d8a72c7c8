/*
 * Holds the account values for the Tinet client kit and two entry points to it: initSdk hands the
 * values to TOSClientKit, and connectOnlineServer only launches OnlineServerActivity, leaving the
 * connection to that screen.
 */
package com.torlenor.resume.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tinet.oskit.TOSClientKit;
import com.torlenor.resume.tinet.ui.OnlineServerActivity;

/**
 * Customer-service chat (Tinet): App starts the client once, and the settings page opens the
 * online-service screen.
 */
public class ChatHelper {

    /**
     * Account values passed unchanged to TOSClientKit.initSDK.
     */
    private static final String ACCESS_ID = "YOUR_TINET_ACCESS_ID";
    private static final String ACCESS_SECRET = "YOUR_TINET_ACCESS_SECRET";
    private static final long ENTERPRISE_ID = 0L;

    /**
     * Starts the chat client with the app's account.
     */
    public static void initSdk(Application app) {
        TOSClientKit.initSDK(app, ACCESS_ID, ACCESS_SECRET, ENTERPRISE_ID);
    }

    /**
     * Opens the online-service screen, whose session fragment connects the chat.
     */
    public static void connectOnlineServer(Context context) {
        context.startActivity(new Intent(context, OnlineServerActivity.class));
    }
}
