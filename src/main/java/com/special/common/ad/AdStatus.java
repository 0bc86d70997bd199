/*
 * Keeps one flag in a shared instance. The field is volatile, so a write on one thread is seen by
 * reads on other threads.
 */
package com.special.common.ad;

/** Whether a full-screen ad is on screen now. */
public class AdStatus {
    public static final AdStatus INSTANCE = new AdStatus();

    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
