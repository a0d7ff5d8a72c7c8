/*
 * Logs the current session's main unique id whenever the online status changes to a non-zero
 * value.
 */
package com.torlenor.resume.tinet.ui;

import com.tinet.oskit.TOSClientKit;
import com.tinet.oslib.manager.OnlineMessageManager;
import com.tinet.oslib.model.bean.SessionInfo;
import com.tinet.timclientlib.utils.TLogUtils;

final class SessionStatusListener implements OnlineMessageManager.OnlineStatusListener {

    /**
     * One shared instance, so each resume of FunctionListFragment registers the same listener.
     */
    public static final SessionStatusListener instance = new SessionStatusListener();

    @Override
    public final void onStatusChanged(int msg) {
        if (msg != 0) {
            SessionInfo sessionInfo = TOSClientKit.getCurrentSessionInfo();
            TLogUtils.i("当前会话 mainUniqueId:" + sessionInfo.getMainUniqueId(),
                    new Object[0]);
        }
    }

}
