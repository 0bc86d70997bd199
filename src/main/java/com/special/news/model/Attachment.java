/*
 * Filled by CacheRecord.setRawJson, which reads the two parts from its parsed raw JSON; this class
 * has setters only.
 */
package com.special.news.model;

/** The two parts of a feed header's raw JSON. */
public class Attachment {
    private String firstPart;
    private String secondPart;

    public void setFirstPart(String firstPart) {
        this.firstPart = firstPart;
    }

    public void setSecondPart(String secondPart) {
        this.secondPart = secondPart;
    }
}
