/*
 * Event holding one boolean flag; its text form appends that flag after the base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class FlagEvent  extends TimedEvent {
	private boolean flag;
	public FlagEvent(boolean flag){
		this.flag=flag;
	}
	
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), Boolean.valueOf(flag));
	}
}
