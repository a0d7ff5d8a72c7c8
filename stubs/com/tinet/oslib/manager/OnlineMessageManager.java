package com.tinet.oslib.manager;

/**
 * Stand-in for the Tinet chat SDK's online message manager (com.tinet.oslib.manager
 * .OnlineMessageManager): only its status listener and the status values it reports.
 */
public class OnlineMessageManager {

    /** No session. */
    public static final int STATUS_OFFLINE = 0;
    /** A session is open. */
    public static final int STATUS_ONLINE = 1;

    public interface OnlineStatusListener {
        void onStatusChanged(int status);
    }
}
