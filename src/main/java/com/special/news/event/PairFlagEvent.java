/*
 * Event holding two ints and an enabled flag; only the two ints appear in its text form.
 */
package com.special.news.event;

import com.special.news.Strings;

public class PairFlagEvent  extends TimedEvent {
	private int first;
	private int second;
	private boolean enabled=true;
	public String toString(){
		return String.format(Strings.decode(""), super.toString(),
				String.valueOf(first), String.valueOf(second));
	}
}
