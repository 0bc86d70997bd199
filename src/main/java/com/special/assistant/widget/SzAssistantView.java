/*
 * Builds the assistant card as a vertical LinearLayout whose content depends on the type passed to
 * setup: type 4 shows only a WiFi scene, while any other type loads rule config, picks a random
 * greeting and scene entry, and adds a WeatherView with a background chosen by timeOfDay. setup
 * must be called after construction, since the constructors only set orientation and the weather
 * path reads configLoader. timeOfDay is read once in setup and reused by updateBackground and
 * click reporting.
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.index.ExtendedEntry;
import com.special.assistant.index.ResourceEntry;
import com.special.assistant.report.SampledReport;
import com.special.assistant.report.TimedReport;
import com.special.assistant.rules.AssistantLog;
import com.special.assistant.rules.ConfigLoader;
import com.special.assistant.rules.AdGate;
import com.special.assistant.R;

import java.util.List;
import java.util.Random;

/**
 * 助手主界面，根据时段显示天气卡片或 WiFi 场景
 **/
public class SzAssistantView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = StringDecoder.decode("");
    private Context context;
    /**
     * Set once in setup; values 1 to 5 pick backgrounds and greeting lists, and any other value
     * closes the activity.
     */
    private int timeOfDay;

    private ConfigLoader configLoader;
    private WeatherView weatherView;
    private ExtendedEntry sceneInfo;

    /**
     * Starts at 0, so a first roll of 0 is shifted as well.
     */
    private int lastSceneIndex;

    public SzAssistantView(Context context) {
        this(context, null);
    }

    public SzAssistantView(Context context,
                           AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzAssistantView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setup(Context context, int type) {
        AssistantLog.logInfo(TAG, StringDecoder.decode(""));
        this.context = context;

        timeOfDay = AdGate.resolveAdLevel();


        if (type == 4) {
            TimedReport.report(1, 6);
            // Stores when the WiFi popup was shown, in epoch milliseconds, before the scene view
            // is added.
            StatsPrefs.getInstance().setLastWifiPopupTime(System.currentTimeMillis());
            addWifiScene();
        } else {
            configLoader = new ConfigLoader(this.context);
            // The three parse calls run only when loadConfig succeeds; on failure the activity is
            // asked to close, and the weather view is built just the same.
            if (configLoader.loadConfig()) {
                configLoader.parseLocalRules();
                configLoader.parseItemList();
                configLoader.parseSubItems();
            } else {
                AssistantLog.logWarn(TAG, StringDecoder.decode(""));
                SampledReport.report(4);
                AssistantActivity.closeInstance();
            }
            // Has to come before the switch, since every matching case adds weatherView.
            createWeatherView();

            switch (timeOfDay) {
                case 1:
                    showDefaultBackground();
                    break;
                case 2:
                case 4:
                    showNightBackground();
                    break;
                case 3:
                case 5:
                    showNoonBackground();
                    break;
                // A value outside 1 to 5 adds no child at all and closes the activity.
                default:
                    AssistantActivity.closeInstance();
                    break;

            }
        }

    }

    private void createWeatherView() {
        AssistantLog.logInfo(TAG, StringDecoder.decode(""));


        sceneInfo = pickSceneInfo();

        weatherView = new WeatherView(context, pickGreeting(timeOfDay), timeOfDay);
        // Tag 4 is what onClick reads to report event 7 for a tap on the weather card.
        weatherView.setTag(4);
        weatherView.setOnClickListener(this);
    }

    private void showDefaultBackground() {
        setOrientation(LinearLayout.VERTICAL);
        addView(weatherView);
        AssistantLog.logInfo(TAG, StringDecoder.decode("") + getChildCount());
        setBackgroundResource(R.drawable.assistant_bg_radius_shadow);
    }

    private void showNightBackground() {
        setOrientation(LinearLayout.VERTICAL);
        addView(weatherView);
        AssistantLog.logInfo(TAG, StringDecoder.decode("") + getChildCount());
        setBackgroundResource(R.drawable.assistant_night_card_bg);
    }

    private void showNoonBackground() {
        setOrientation(LinearLayout.VERTICAL);
        addView(weatherView);
        AssistantLog.logInfo(TAG, StringDecoder.decode("") + getChildCount());
        setBackgroundResource(R.drawable.assistant_noon_card_bg);
    }

    private void addWifiScene() {
        WifiSceneView wifiSceneView = new WifiSceneView(context);
        addView(wifiSceneView);
    }

    /**
     * Values 1, 2 and 4 share one drawable and 3 and 5 another; any other value leaves the current
     * background unchanged.
     */
    public void updateBackground() {
        switch (timeOfDay) {
            case 1:
            case 2:
            case 4:
                setBackgroundResource(R.drawable.assistant_no_radius_night);
                break;
            case 3:
            case 5:
                setBackgroundResource(R.drawable.assistant_no_radius_noon);
                break;
        }
    }


    private ResourceEntry pickGreeting(int timeOfDay) {
        // Greetings are keyed by timeOfDay; a null or empty list yields null, which WeatherView
        // accepts by leaving its greeting texts as inflated.
        List<ResourceEntry> greetings = configLoader.getCache().getEntries(timeOfDay);
        ResourceEntry greeting = null;
        if (greetings != null && !greetings.isEmpty()) {
            int size = greetings.size();
            int index = new Random().nextInt(size);
            AssistantLog.logInfo(TAG, StringDecoder.decode("") + size + StringDecoder.decode("") + index);
            greeting = greetings.get(index);
        }
        return greeting;
    }

    private ExtendedEntry pickSceneInfo() {

        // The list is used without a null check, so it must not be null; an empty list gives a
        // null scene.
        List<ExtendedEntry> sceneEntries = configLoader.getCache().getSceneEntries();
        if (sceneEntries.isEmpty()) {
            return null;
        }
        int size = sceneEntries.size();
        int index = new Random().nextInt(size);
        // 避免与上次选中的相同
        if (index == lastSceneIndex) {
            index--;
            if (index < 0)
                index += size;
        }
        AssistantLog.logInfo(TAG, StringDecoder.decode("") + size + StringDecoder.decode("") + index);
        lastSceneIndex = index;
        return sceneEntries.get(index);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer; a clicked view without one fails the unboxing cast.
        int type = (int) v.getTag();
        switch (type) {
            // Each tag maps to its own report event, sent with timeOfDay as the second value.
            case 1:
                AssistantLog.logInfo(TAG, StringDecoder.decode(""));
                TimedReport.report(5, timeOfDay);
                break;
            case 2:
                AssistantLog.logInfo(TAG, StringDecoder.decode(""));
                TimedReport.report(6, timeOfDay);
                break;
            case 3:
                AssistantLog.logInfo(TAG, StringDecoder.decode(""));
                TimedReport.report(8, timeOfDay);
                break;

            case 4:
                AssistantLog.logInfo(TAG, StringDecoder.decode(""));
                TimedReport.report(7, timeOfDay);
                break;
            default:
                break;
        }
    }
}
