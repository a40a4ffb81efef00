/*
 * Stand-in for the unserved RxLife library: an Observable wrapper whose subscription is disposed
 * when its LifecycleOwner is destroyed.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 订阅后在ON_DESTROY时自动取消；流结束时移除生命周期观察者
 */
public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only the onNext/onError form of subscribe exists in this stub, whereas RxLife's
     * ObservableLife also offers the other Observable subscribe overloads, such as one taking an
     * Observer.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Disposable[] holder = new Disposable[1];
        final AtomicBoolean terminated = new AtomicBoolean();
        final LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && holder[0] != null) {
                holder[0].dispose();
            }
        };
        final Runnable detach = () -> onMainThread(() -> owner.getLifecycle().removeObserver(observer));

        holder[0] = upstream
                .doFinally(() -> {
                    terminated.set(true);
                    detach.run();
                })
                .subscribe(onNext, onError);

        onMainThread(() -> {
            if (terminated.get() || holder[0].isDisposed()) {
                return;
            }
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                holder[0].dispose();
            } else {
                owner.getLifecycle().addObserver(observer);
            }
        });
        return holder[0];
    }

    /**
     * Lifecycle只能在主线程增删观察者
     */
    private static void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
