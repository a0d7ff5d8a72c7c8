/*
 * A single shared callback for PrivacyActivity's company-name script; onReceiveValue discards
 * whatever result the page returns.
 */
package com.torlenor.resume.activity;

import android.webkit.ValueCallback;

final class CompanyJsCallback<T> implements ValueCallback<String> {
    public static final CompanyJsCallback instance;

    @Override
    public final void onReceiveValue(String value) {
    }

    static {
        CompanyJsCallback callback = new CompanyJsCallback();
        instance = callback;
    }
}
