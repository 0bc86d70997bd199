/*
 * Event holding a text; its format string starts with the class's simple name, followed by the
 * decoded pattern.
 */
package com.special.news.event;

import com.special.news.Strings;

public class NamedTextEvent extends TimedEvent {

	
	private String text;
	
	public String getText() {
		return text;
	}
	@Override
	public String toString() {
		return String.format(NamedTextEvent.class.getSimpleName() + Strings.decode(""),
						super.toString(), String.valueOf(text));
	}
}
