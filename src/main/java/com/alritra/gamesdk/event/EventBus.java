/*
 * Each event travels through one subject as a pair of name and data. Subscribers see only events
 * posted after they subscribe, and they stop through the returned Subscription.
 */
package com.alritra.gamesdk.event;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Named events; handlers run on the poster's thread.
 */
public class EventBus {
    private static final PublishSubject<Object[]> bus = PublishSubject.create();

    @SuppressWarnings("unchecked")
    public static Subscription subscribe(final String event, final EventHandler handler) {
        return bus.filter(e -> event.equals(e[0])).subscribe(e -> handler.call(e[1]));
    }

    public static void post(String event, Object data) {
        bus.onNext(new Object[]{event, data});
    }
}
