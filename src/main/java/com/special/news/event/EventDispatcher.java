/*
 * Delivers events to registered listeners on a single background handler thread owned by a lazily
 * created singleton. post and postDelayed wrap an event in a Message tagged with a fixed marker;
 * the handler checks it through TimedEvent.isEventMessage and then calls each listener's onEvent
 * in turn on that thread. Listeners sit in a last-in-first-out view of a deque, so the newest one
 * is called first.
 */
package com.special.news.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.special.news.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public class EventDispatcher {
	private static volatile EventDispatcher instance;
	HandlerThread thread;
	Collection<EventListener> listeners = Collections
			.asLifoQueue(new LinkedBlockingDeque<EventListener>());
	Handler handler;

	private EventDispatcher() {
		initThread();
	}

	public synchronized void initThread() {
		// Builds a new thread and handler only when either is missing, and synchronization stops
		// two callers from starting two threads.
		if (handler == null || thread == null) {
			thread = new HandlerThread(Strings.decode(""), Thread.NORM_PRIORITY);
			thread.start();
			handler = new Handler(thread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (TimedEvent.isEventMessage(msg)) {
						dispatch((TimedEvent) msg.obj);
					}
				}
			};
		}
	}

	public void addListener(EventListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(EventListener listener) {
		try {
			this.listeners.remove(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void dispatch(TimedEvent event) {
		for (EventListener listener : this.listeners) {
			listener.onEvent(event);
		}
	}

	public static EventDispatcher getInstance() {
		if (instance == null) {
			synchronized (EventDispatcher.class) {
				if(instance==null){
					instance = new EventDispatcher();
				}
			}
		}
		return instance;
	}

	public void post(TimedEvent event) {
		Message message = Message.obtain();
		// This is the marker that isEventMessage requires.
		message.what = 20140508;
		message.obj = event;
		handler.sendMessage(message);
	}

	public void postDelayed(TimedEvent event, long delay) {
		Message message = Message.obtain();
		message.what = 20140508;
		message.obj = event;
		handler.sendMessageDelayed(message, delay);
	}

}
