/*
 * Event holding two strings; its text form passes second before first into the format, after the
 * base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class PairTextEvent extends TimedEvent {
	private String first;

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}
	private String second;

	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), second, first);
	}
}
