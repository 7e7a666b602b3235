/*
 * Process-wide event bus built on a serialized PublishSubject, so subscribers receive only events
 * posted after they subscribe. post and observe route events by their class. postTyped and
 * observeTyped wrap values in BusEvent and select them by int type and payload class.
 */
package com.teldabex.cn.android.common;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * base on{@link Subject}
 */
public class RxEventBus {
    private static volatile RxEventBus instance = null;

    private RxEventBus() {

    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void post(Object event) {
        // post drops the event when nobody observes; postTyped does no such check, but a
        // PublishSubject with no observers delivers the event to no one either.
        if (hasSubscribers()) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public boolean hasSubscribers() {
        return bus.hasObservers();
    }

    public void postTyped(final int type, Object event) {
        bus.onNext(new BusEvent(type, event));
    }

    public <T> Observable<T> observeTyped(final int type, final Class<T> clazz) {
        return bus.ofType(BusEvent.class)
                .filter(new Func1<BusEvent, Boolean>() {
                    @Override
                    public Boolean call(BusEvent e) {
                        // A null payload fails isInstance, so typed events carrying null are never
                        // delivered; the cast then cannot fail.
                        return e.getType() == type && clazz.isInstance(e.getPayload());
                    }
                })
                .map(new Func1<BusEvent, Object>() {
                    @Override
                    public Object call(BusEvent e) {
                        return e.getPayload();
                    }
                })
                .cast(clazz);
    }
}
