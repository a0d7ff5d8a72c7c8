package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for RxLife's lifecycle-bound Observable (RxLife is not served by any registry):
 * subscribe(observer) subscribes, delivers every event on the Android main thread, and disposes the
 * subscription when the owner is destroyed. Call it on the main thread.
 */
public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only this Observer form is offered here. RxLife's ObservableLife also has subscribe
     * overloads that take Consumer callbacks and return a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        upstream.observeOn(Schedulers.from(main::post)).subscribe(new Observer<T>() {
            private LifecycleEventObserver ownerObserver;

            @Override
            public void onSubscribe(Disposable d) {
                ownerObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        d.dispose();
                        lifecycle.removeObserver(ownerObserver);
                    }
                };
                lifecycle.addObserver(ownerObserver);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                lifecycle.removeObserver(ownerObserver);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                lifecycle.removeObserver(ownerObserver);
                observer.onComplete();
            }
        });
    }
}
