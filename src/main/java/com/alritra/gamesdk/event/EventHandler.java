/*
 * Callback base for EventBus subscribers, typed by the posted data.
 */
package com.alritra.gamesdk.event;

public abstract class EventHandler<T> {
    public abstract void call(T t);
}
