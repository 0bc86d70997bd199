/*
 * Has one method, so a lambda can serve as the callback.
 */
package com.special.connector.commerce;

/** Told when a commerce ad's show is over. */
public interface ShowCallback {
    void onFinish();
}
