package com.syvorio.gastank.pda.api;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求订阅管理：keeps the Disposable of each running request under a tag, so a request can be
 * cancelled by its tag before it is started again, or all at once.
 */
public class RxApiManager implements RxActionManager<Object> {

    private static volatile RxApiManager sInstance;

    private final Map<Object, Disposable> maps = new HashMap<>();

    private RxApiManager() {
    }

    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A disposable already held under the same tag is replaced without being disposed; callers
     * cancel the tag first.
     */
    @Override
    public synchronized void add(Object tag, Disposable disposable) {
        maps.put(tag, disposable);
    }

    /**
     * Forgets the tag without disposing its request.
     */
    @Override
    public synchronized void remove(Object tag) {
        maps.remove(tag);
    }

    /**
     * Disposes the request held under the tag, if any, and forgets the tag.
     */
    @Override
    public synchronized void cancel(Object tag) {
        Disposable disposable = maps.remove(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Disposes every request held and empties the registry.
     */
    @Override
    public synchronized void cancelAll() {
        for (Disposable disposable : maps.values()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        maps.clear();
    }
}
