/*
 * A callback with one method, onEvent, which is handed a TimedEvent.
 */
package com.special.news.event;

public interface EventListener {
    void onEvent(TimedEvent event);
}
