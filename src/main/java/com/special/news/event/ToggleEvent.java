/*
 * Event with a settable enabled flag; its text form is the decoded prefix followed by the flag's
 * value.
 */
package com.special.news.event;

import com.special.news.Strings;

public class ToggleEvent extends TimedEvent {
	private boolean enabled=false;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String toString(){
		return Strings.decode("")+enabled;
		
	}
	
}
