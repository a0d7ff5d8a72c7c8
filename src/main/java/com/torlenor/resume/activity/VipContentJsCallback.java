/*
 * A single shared callback for PrivacyActivity's VIP-content script, run only for type 2;
 * onReceiveValue discards the page's result.
 */
package com.torlenor.resume.activity;

import android.webkit.ValueCallback;

final class VipContentJsCallback<T> implements ValueCallback<String> {
    public static final VipContentJsCallback instance;

    @Override
    public final void onReceiveValue(String value) {
    }

    static {
        VipContentJsCallback callback = new VipContentJsCallback();
        instance = callback;
    }
}
