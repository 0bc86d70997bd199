/*
 * Event holding an int number set at construction; its text form appends it after the base timing
 * text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class NumberEvent  extends TimedEvent {
	private int number;

	public NumberEvent(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), Integer.valueOf(number));
	}
}
