/*
 * Implementations keep what they read in their own fields, as ConfigParser keeps its token.
 */
package com.special.news.model;

/** Reads a response body of the news server. */
public interface ResponseParser {
    void parse(String body);
}
