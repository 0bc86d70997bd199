/*
 * Payload-free event whose text form is the decoded pattern alone, without timings.
 */
package com.special.news.event;

import com.special.news.Strings;

public class PlainEvent extends TimedEvent {
	@Override
	public String toString() {
		return String.format(Strings.decode(""));
	}
}
