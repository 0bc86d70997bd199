/*
 * Event carrying a text label; its text form appends the label and prints "null" when the label is
 * null.
 */
package com.special.news.event;

import com.special.news.Strings;

public class LabelEvent  extends TimedEvent {
	
	public LabelEvent(String label){
		super();
		this.label=label;
	}
	private String label;

	public String getLabel() {
		return label;
	}
	
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), String.valueOf(label));
	}
}
