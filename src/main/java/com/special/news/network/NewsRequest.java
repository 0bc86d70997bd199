/*
 * Each factory passes one server path to the package-private constructor, and the setters add
 * named parameters to the URL that UrlBuilder assembles; describe returns that URL. The host is
 * read from AppConfig when the request is built.
 */
package com.special.news.network;

import com.special.news.flags.AppConfig;

/** A request to the news server, at the address that AppConfig's setting gives, with a path for each kind. */
public class NewsRequest extends UrlBuilder {

    NewsRequest(String path) {
        // Reading the host here fixes it for this request; a later AppConfig.setServerUrl changes
        // only requests built afterwards.
        this.host = AppConfig.getServerUrl();
        // The default host already ends in '/', and every path here starts without one and ends in
        // '?'.
        query(path);
    }

    /** A scenario's feed. */
    public static NewsRequest newScenarioRequest() {
        return new NewsRequest("news/list?");
    }

    /** The feed of a keyword. */
    public static NewsRequest newKeywordRequest() {
        return new NewsRequest("news/search?");
    }

    /** The details of the items named. */
    public static NewsRequest create() {
        return new NewsRequest("news/detail?");
    }

    /** The next details of the items named, after a tag. */
    public static NewsRequest createWithTag() {
        return new NewsRequest("news/detail/more?");
    }

    public static NewsRequest createConfigRequest() {
        return new NewsRequest("news/config?");
    }

    public static NewsRequest createTokenRequest() {
        return new NewsRequest("news/token?");
    }

    public void setFormatId(String id) {
        putParam("scenario", id);
    }

    public void setCount(int count) {
        // The count is written as its decimal text.
        putParam("count", String.valueOf(count));
    }

    public void setMode(String mode) {
        putParam("mode", mode);
    }

    public void setKeyword(String keyword) {
        putParam("keyword", keyword);
    }

    public void setType(String type) {
        putParam("type", type);
    }

    public void setSummary(String summary) {
        putParam("summary", summary);
    }

    public void setTitle(String title) {
        putParam("title", title);
    }

    public void setValue(String value) {
        putParam("value", value);
    }

    /**
     * The same as setFormatId: both write the scenario parameter.
     */
    public void putScenarioParam(String id) {
        setFormatId(id);
    }

    public void putScenarioTextParam(String text) {
        putParam("text", text);
    }

    public void putQueryParam(String query) {
        putParam("query", query);
    }

    public void putTagParam(String tag) {
        putParam("tag", tag);
    }

    public String describe() {
        return buildUrl();
    }
}
