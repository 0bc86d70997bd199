/*
 * Keeps per-session values in preferences through the PreferenceBase accessors, reached through
 * one lazily created shared instance; both the time and the count read as 0 when nothing has been
 * stored.
 */
package com.special.assistant.cloudconfig;

import com.special.assistant.StringDecoder;
import com.special.common.preference.PreferenceBase;

public class SessionPrefs extends PreferenceBase {

    private static final String sessionTime = StringDecoder.decode("");
    private static final String sessionCount = StringDecoder.decode("");
    private static final String sessionKeyA = StringDecoder.decode("");
    private static final String sessionKeyB = StringDecoder.decode("");
    private static final String sessionKeyC = StringDecoder.decode("");

    /**
     * Holder is loaded only on the first getInstance call, so the instance is built lazily, and
     * JVM class initialisation runs that construction once even across threads.
     */
    private static class Holder {
        private static final SessionPrefs instance
                = new SessionPrefs();
    }

    public static SessionPrefs getInstance() {
        return Holder.instance;
    }

    public long getSessionTime() {
        return getLong(sessionTime, 0L);
    }

    public void setSessionCount(int sessionCount) {
        putInt(SessionPrefs.sessionCount, sessionCount);
    }

    public int getSessionCount() {
        return getInt(sessionCount, 0);
    }
}
