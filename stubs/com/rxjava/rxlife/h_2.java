package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Stand-in for RxLife's entry class (RxLife is not served by any registry), under the short name
 * the callers use: c(owner) gives the converter for Observable.to(...), whose result delivers on
 * the main thread and is disposed when owner is destroyed.
 */
public final class h_2 {

    private h_2() {
    }

    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
