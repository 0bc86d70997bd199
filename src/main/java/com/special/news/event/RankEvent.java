/*
 * Event holding a rank set at construction; its text form appends the rank after the base timing
 * text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class RankEvent   extends TimedEvent {
	private int rank;
	public RankEvent(int rank){
		super();
		this.rank=rank;
	}
	public int getRank() {
		return rank;
	}
	
	public String toString() {
		return String.format(Strings.decode(""), super.toString(), String.valueOf(rank));
	}
}
