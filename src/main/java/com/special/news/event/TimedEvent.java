/*
 * Base event with timestamp fields and a kind code; send stamps the start time and then posts the
 * event through the shared dispatcher.
 */
package com.special.news.event;

import android.os.Message;

import com.special.news.Strings;

public class TimedEvent {
	protected long startTime = 0;
	protected long readyTime = 0;
	protected long finishTime = 0;
	protected int kind = 0;

	public static boolean isEventMessage(Message message) {
		if (message.what == 20140508 && message.obj != null
				&& message.obj instanceof TimedEvent) {
			return true;
		} else {
			return false;
		}
	}

	public void send() {
		this.startTime = System.currentTimeMillis();
		EventDispatcher.getInstance().post(this);
	}

	public String toString() {
		// The spans are total, start-to-ready and ready-to-finish: start 100, ready 130 and finish
		// 180 give 80, 30 and 50.
		return String.format(Strings.decode(""), Long.valueOf(this.finishTime - this.startTime),
				Long.valueOf(this.readyTime - this.startTime), Long.valueOf(this.finishTime
						- this.readyTime));
	}
	
	
}
