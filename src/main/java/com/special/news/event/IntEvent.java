/*
 * Event holding one int value; the constructor always replaces the -1 default with its argument.
 */
package com.special.news.event;

import com.special.news.Strings;

public class IntEvent extends TimedEvent {
	private int value = -1;
	public IntEvent(int value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), String.valueOf(value));
	}
}
