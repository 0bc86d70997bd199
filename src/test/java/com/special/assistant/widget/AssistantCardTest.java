/*
 * Drives the assistant's cards under Robolectric and checks how far each gets. The activity is
 * built with an ad_type extra that picks the card, and each test checks what setup reaches before
 * it throws. The Wi-Fi scene view and the menu popup are placed on a plain host activity and
 * inspected through their views and Robolectric shadows. State is shared through the application,
 * the WifiManager shadow and the StatsPrefs singleton, so the Wi-Fi connection info is written
 * before the view is built.
 */
package com.special.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.assistant.R;
import com.special.assistant.cloudconfig.StatsPrefs;

import app.splash.AssistantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantCardTest {
    /**
     * Builds the activity but does not create it, so the caller's setup runs the lifecycle and
     * each test decides whether creation throws. In these tests the ad_type extra is 1 for the
     * greeting card and 4 for the Wi-Fi card.
     */
    private static ActivityController<AssistantActivity> card(int adType) {
        return Robolectric.buildActivity(AssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssistantActivity.class).putExtra("ad_type", adType));
    }

    /**
     * The greeting card picks one of the built-in scenes, which read empty (hidden JSON keys), then stops where it
     * asks for the weather, which stands behind a hidden route.
     */
    @Test
    public void greetingCardStopsAtTheHiddenWeatherRoute() {
        ActivityController<AssistantActivity> controller = card(1);
        // setup runs create, start and resume in turn, and the HandlerException raised during
        // creation escapes through it, so the activity is left only partly set up.
        assertThrows(HandlerException.class, controller::setup);
        // closeInstance is still expected to finish that partly built activity, which isFinishing
        // checks on the instance the controller holds.
        AssistantActivity.closeInstance();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The Wi-Fi card shows the network's name and signal and remembers the network; opened as the assistant's
     * card it stops at StatsPrefs' hidden keys, where the show time just written stands under the key of the networks.
     */
    @Test
    public void wifiCardShowsTheNetworkAndStopsAtTheHiddenKeysInTheAssistant() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-65);
        Context app = RuntimeEnvironment.getApplication();
        // The connection info is set before WifiSceneView is created, so the name and signal the
        // view shows come from this info.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        WifiSceneView view = new WifiSceneView(host.get());
        host.get().setContentView(view);
        assertEquals("Home", ((TextView) view.findViewById(R.id.text_view_network_name)).getText().toString());
        ImageView signal = view.findViewById(R.id.image_view_network_type);
        // The -65 RSSI is expected to give the wifi1 drawable; getCreatedFromResId tells which
        // resource the background was loaded from.
        assertEquals(R.drawable.cmlocker_drawable_wifi1, shadowOf(signal.getBackground()).getCreatedFromResId());
        // Building the view records the network in StatsPrefs' show times, keyed by its SSID
        // "Home".
        assertTrue(StatsPrefs.getInstance().getWifiShowTimes().containsKey("Home"));
        host.destroy();
        // card(4) builds a fresh controller, so the destroyed host plays no part in the
        // ClassCastException that setup is expected to throw.
        assertThrows(ClassCastException.class, card(4)::setup);
    }

    /** The menu shows at its anchor; "back" closes it; "settings" opens the settings page, whose name is hidden. */
    @Test
    public void menuShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        activity.setContentView(anchor);
        AssistantMenuPopup menu = new AssistantMenuPopup(activity);
        // show needs its anchor in the activity's window, which is why the TextView was set as the
        // content first.
        menu.show(anchor);
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.assistant_information_back_one_page).performClick();
        assertFalse(menu.isShowing());
        menu.show(anchor);
        menu.getContentView().findViewById(R.id.assistant_information_settings).performClick();
        assertFalse(menu.isShowing());
        // Only the presence of a started activity is checked, not which page it targets.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
