/*
 * Event pairing a name with a count, both set in the constructor; its text form appends both after
 * the base timing text, with a null name shown as "null".
 */
package com.special.news.event;

import com.special.news.Strings;

public class NamedCountEvent extends TimedEvent {
	public NamedCountEvent(String name, int count){
		super();
		this.name=name;
		this.count=count;
	}
	private String name;
	private int count;
	public String getName() {
		return name;
	}
	public int getCount() {
		return count;
	}
	@Override
	public String toString() {
		return String.format(Strings.decode(""),
						super.toString(), String.valueOf(name), Integer.valueOf(count));
	}
}
