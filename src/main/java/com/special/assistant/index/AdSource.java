/*
 * Plain two-value marker with no data or behaviour attached.
 */
package com.special.assistant.index;

/** Where an ad rule came from: the app's own rules or the cloud's. */
public enum AdSource {
    LOCAL, CLOUD
}
