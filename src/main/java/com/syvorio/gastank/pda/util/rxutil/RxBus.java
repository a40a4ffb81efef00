package com.syvorio.gastank.pda.util.rxutil;

import com.syvorio.gastank.pda.models.IMEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件总线（单例）。post 可在任意线程调用，订阅者在主线程收到事件。
 * Only events posted after a subscription is made are delivered.
 */
public class RxBus {

    private static final String TAG = "RxBus";

    private static volatile RxBus instance;

    private final Subject<IMEvent> bus = PublishSubject.<IMEvent>create().toSerialized();

    /**
     * Subscriptions grouped by their owner (an activity or service), compared by identity, so
     * two instances of the same screen keep separate groups.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public void post(IMEvent event) {
        bus.onNext(event);
    }

    /**
     * 订阅事件，回调在主线程执行。
     * An exception thrown by the consumer is logged and ends this subscription only.
     */
    public Disposable doSubscribe(Consumer<IMEvent> onNext) {
        return bus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> RxLogUtils.e(TAG, "事件处理异常", throwable));
    }

    /**
     * 把订阅记到 owner 名下，owner 销毁时用 unSubscribe 一起取消
     */
    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(owner, composite);
        }
        composite.add(disposable);
    }

    /**
     * 取消 owner 名下的全部订阅
     */
    public synchronized void unSubscribe(Object owner) {
        CompositeDisposable composite = subscriptions.remove(owner);
        if (composite != null) {
            composite.dispose();
        }
    }
}
