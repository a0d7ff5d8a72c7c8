package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's SDK configuration (com.bytedance.sdk.openadsdk.TTAdConfig) and its
 * Builder: keeps what the app sets.
 */
public class TTAdConfig {

    private String appId;
    private String data;
    private int[] directDownloadNetworkTypes;
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean debug;
    private boolean supportMultiProcess;

    public String getAppId() {
        return appId;
    }

    /**
     * The JSON config string, e.g. the personal_ads_type setting.
     */
    public String getData() {
        return data;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkTypes = types;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
