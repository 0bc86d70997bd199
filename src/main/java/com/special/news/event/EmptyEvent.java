/*
 * Event with no payload whose text form leaves out the base timing.
 */
package com.special.news.event;

import com.special.news.Strings;

public class EmptyEvent  extends TimedEvent {
	
	@Override
	public String toString() {
		return String.format(Strings.decode(""));
	}
}
