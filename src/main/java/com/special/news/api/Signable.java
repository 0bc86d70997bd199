/*
 * buildUrl returns the request's whole address as one string.
 */
package com.special.news.api;

/** A request that gives the URL to send. */
public interface Signable {
    String buildUrl();
}
