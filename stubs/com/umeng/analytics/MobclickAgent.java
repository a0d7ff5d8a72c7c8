package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): only the page collection
 * mode, which it keeps. Nothing is sent.
 */
public final class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        // The mode is kept but never read, unlike Umeng, where it picks automatic or manual page
        // collection.
        pageMode = mode;
    }
}
