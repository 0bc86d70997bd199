/*
 * Event carrying one news record, given at construction, whose title the text form appends after
 * the base timing text.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;

public class ArticleDetailEvent extends TimedEvent {
	private NewsRecord article;
	public ArticleDetailEvent(NewsRecord article){
		super();
		this.article=article;
	}
	public NewsRecord getArticle() {
		return article;
	}
	@Override
	public String toString() {
		return String.format(Strings.decode(""), super.toString(),
						article.getTitle());
	}
}
