package com.tinet.oskit;

import android.content.Context;

import com.tinet.oslib.manager.OnlineMessageManager;
import com.tinet.oslib.model.bean.SessionInfo;
import com.tinet.timclientlib.utils.TLogUtils;

import java.util.UUID;

/**
 * Stand-in for the Tinet chat SDK's entry point (com.tinet.oskit.TOSClientKit). The chat service
 * cannot be reached, so a session is opened locally: initSDK keeps the account, and when the
 * session screen (SessionFragment) connects, a session with a new id is reported to the online
 * status listener (status 1); leaving the screen reports status 0.
 */
public final class TOSClientKit {

    private static Context appContext;
    private static String accessId;
    private static long enterpriseId;
    private static OnlineMessageManager.OnlineStatusListener statusListener;
    private static SessionInfo currentSessionInfo;

    private TOSClientKit() {
    }

    /**
     * Keeps the account the sessions belong to. Sessions open only after this was called.
     */
    public static void initSDK(Context context, String accessId, String accessSecret, long enterpriseId) {
        TOSClientKit.appContext = context.getApplicationContext();
        TOSClientKit.accessId = accessId;
        TOSClientKit.enterpriseId = enterpriseId;
        TLogUtils.i("initSDK accessId:" + accessId + " enterpriseId:" + enterpriseId);
    }

    public static boolean isInit() {
        return appContext != null;
    }

    public static void setOnlineStatusListener(OnlineMessageManager.OnlineStatusListener listener) {
        statusListener = listener;
    }

    /**
     * The open session, or null when there is none.
     */
    public static SessionInfo getCurrentSessionInfo() {
        return currentSessionInfo;
    }

    /**
     * Opens a session with a new id for the initialised account and reports it.
     */
    public static void connectSession() {
        if (!isInit()) {
            TLogUtils.i("connectSession before initSDK");
            return;
        }
        currentSessionInfo = new SessionInfo(enterpriseId + "-" + accessId + "-" + UUID.randomUUID());
        if (statusListener != null) {
            statusListener.onStatusChanged(OnlineMessageManager.STATUS_ONLINE);
        }
    }

    /**
     * Closes the open session and reports it.
     */
    public static void disconnectSession() {
        if (currentSessionInfo == null) {
            return;
        }
        currentSessionInfo = null;
        if (statusListener != null) {
            statusListener.onStatusChanged(OnlineMessageManager.STATUS_OFFLINE);
        }
    }
}
