/*
 * Single-method listener that InterstitialAdActivity calls once as its page finishes.
 */
package com.special.assistant.callback;

/** Told when the assistant's full-screen ad page closes; adId 0 is a close by the user after the ad. */
public interface AdCloseCallback {
    void onClose(int adId);
}
