/*
 * A single shared callback for PrivacyActivity's notice script; onReceiveValue discards whatever
 * result the page returns, so nothing is read.
 */
package com.torlenor.resume.activity;

import android.webkit.ValueCallback;

final class NoticeJsCallback<T> implements ValueCallback<String> {
    public static final NoticeJsCallback instance;

    @Override
    public final void onReceiveValue(String value) {
    }

    static {
        NoticeJsCallback callback = new NoticeJsCallback();
        instance = callback;
    }
}
