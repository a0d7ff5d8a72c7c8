package com.torlenor.resume.loginAndVip.ui;

/**
 * Choice made in AdTipDialog.
 */
public interface AdTipListener {
    /**
     * The user closed the tip.
     */
    void onClose();

    /**
     * The user chose to watch the ad.
     */
    void onShowAd();
}
