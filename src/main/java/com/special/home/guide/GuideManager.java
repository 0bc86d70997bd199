/*
 * Holds the guide's click listener type and dismiss, which does nothing.
 */
package com.special.home.guide;

/**
 * The new user's guide over the main tab. Nothing here shows it (MainFragment's listener is
 * never handed on), so there is no guide to dismiss.
 */
public class GuideManager {
    public interface OnGuideClickListener {
        void onGuideClick(int clickType);
    }

    public static void dismiss() {
    }
}
