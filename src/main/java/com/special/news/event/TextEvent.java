/*
 * Event carrying one text set at construction; its text form shows a null text as "null".
 */
package com.special.news.event;

import com.special.news.Strings;

public class TextEvent extends TimedEvent {
	private String text;

	public TextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), String.valueOf(text));
	}
}
