/*
 * Stand-in for the unserved RxLife library: ties an Observable subscription to a LifecycleOwner,
 * disposing it when the owner reaches ON_DESTROY.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

/**
 * 生命周期绑定：observable.as(RxLife.as(owner)).subscribe(...)
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
