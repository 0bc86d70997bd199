/*
 * Event holding a count; its text form appends the count after the base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class CountEvent extends TimedEvent {
	private int count;
	public int getCount() {
		return count;
	}
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), Integer.valueOf(count));
	}
}
