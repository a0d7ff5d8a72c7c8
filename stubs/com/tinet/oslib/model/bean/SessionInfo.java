package com.tinet.oslib.model.bean;

/**
 * Stand-in for the Tinet chat SDK's session info (com.tinet.oslib.model.bean.SessionInfo): the
 * session's unique id.
 */
public class SessionInfo {

    private final String mainUniqueId;

    public SessionInfo(String mainUniqueId) {
        this.mainUniqueId = mainUniqueId;
    }

    public String getMainUniqueId() {
        return mainUniqueId;
    }
}
