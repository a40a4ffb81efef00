/*
 * Contract for keeping Disposables under a tag so they can be dropped, disposed by tag, or
 * disposed all together.
 */
package com.syvorio.gastank.pda.api;

import io.reactivex.disposables.Disposable;

/**
 * 管理事件接口
 */
public interface RxActionManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();
}
