/*
 * A single shared callback for PrivacyActivity's app-name script; onReceiveValue discards whatever
 * result the page returns.
 */
package com.torlenor.resume.activity;

import android.webkit.ValueCallback;

final class AppNameJsCallback<T> implements ValueCallback<String> {
    public static final AppNameJsCallback instance;

    @Override
    public final void onReceiveValue(String value) {
    }

    static {
        AppNameJsCallback callback = new AppNameJsCallback();
        instance = callback;
    }
}
