/*
 * Returns fixed local asset pages whatever context is passed, so both pages open without a
 * network. One shared instance serves every caller.
 */
package com.special.splash.source;

import android.content.Context;

/** The addresses of the user agreement (primary) and privacy policy (secondary) pages, shipped with the app. */
public class SplashUrlSource {
    private static final SplashUrlSource instance = new SplashUrlSource();

    public static SplashUrlSource getInstance() {
        return instance;
    }

    public String getPrimaryUrl(Context context) {
        return "file:///android_asset/user_agreement.html";
    }

    public String getSecondaryUrl(Context context) {
        return "file:///android_asset/privacy_policy.html";
    }
}
