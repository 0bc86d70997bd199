/*
 * Tests SplashWebViewActivity, which launch opens for a page type. Types 5 and 6 load the two URLs
 * of SplashUrlSource into its WebViewEx, and any other type finishes at once. A page that finishes
 * while offline swaps the web view for an error view, whose last child reloads.
 */
package com.special.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.special.splash.source.SplashUrlSource;
import com.special.webview.WebViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashWebViewActivityTest {

    /** What SplashWebViewActivity.launch starts. */
    private static SplashWebViewActivity open(int pageType) {
        Context app = RuntimeEnvironment.getApplication();
        SplashWebViewActivity.launch(app, pageType);
        // launch only starts an intent; the test takes that intent and builds the activity from
        // it, so the extras are exactly those launch set.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, so the page has been asked for by the time the test
        // looks.
        return Robolectric.buildActivity(SplashWebViewActivity.class, started).setup().get();
    }

    /** Page types 5 and 6 open the agreement and the privacy page; any other type finishes. */
    @Test
    public void opensThePageOfItsTypeAndFinishesOnNoUrl() {
        Context app = RuntimeEnvironment.getApplication();
        SplashWebViewActivity agreement = open(5);
        // Robolectric's WebView fetches nothing; it records the last URL it was asked to load,
        // which is what gets compared here.
        assertEquals(SplashUrlSource.getInstance().getPrimaryUrl(app),
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        assertFalse(agreement.isFinishing());
        SplashWebViewActivity privacy = open(6);
        assertEquals(SplashUrlSource.getInstance().getSecondaryUrl(app),
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.web)).getLastLoadedUrl());
        // Type 0 has no URL, so the activity finishes during setup.
        assertTrue(open(0).isFinishing());
    }

    /** A page finished without network shows the error view; its refresh reloads the page. */
    @Test
    public void errorViewShowsOfflineAndRefreshReloads() {
        SplashWebViewActivity activity = open(5);
        WebViewEx web = activity.findViewById(R.id.web);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the finished page counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web);
        // Calls the activity's WebViewClient by hand, because Robolectric's WebView never finishes
        // a page on its own.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        View error = activity.findViewById(R.id.refresh_notify_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        android.view.ViewGroup errorGroup = (android.view.ViewGroup) error;
        // The refresh control is the error view's last child.
        errorGroup.getChildAt(errorGroup.getChildCount() - 1).performClick();
        // One click reloads exactly once, hides the error view and shows the progress view while
        // the page loads again.
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waiting_progress).getVisibility());
    }
}
