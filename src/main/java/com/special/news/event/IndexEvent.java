/*
 * Event holding an index, which its text form appends after the base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class IndexEvent  extends TimedEvent {
	private int index;
	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), Integer.valueOf(index));
	}
}
