/*
 * Event type holding a news record; its text form wraps only the base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;

public class ArticleEvent  extends TimedEvent{
	private NewsRecord article;
	public NewsRecord getArticle() {
		return article;
	}
	public String toString(){
		return String.format(Strings.decode(""), super.toString());
	}
}
