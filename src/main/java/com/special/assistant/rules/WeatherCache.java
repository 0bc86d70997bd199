/*
 * Supplies fallback weather through a three-step chain. It also maps an AQI value to one of six
 * bands, which index both a level label array and a colour table.
 */
package com.special.assistant.rules;

import android.graphics.drawable.GradientDrawable;

import com.special.assistant.R;
import com.special.base.application.BaseApplication;

import com.special.assistant.service2.WeatherFacade;
import com.special.connector.weather.bean.WeatherBean;

/** The weather the assistant shows before a fresh one comes, and the air quality's level and colour. */
public class WeatherCache {
    private static final int[] AQI_LIMITS = {50, 100, 150, 200, 300};
    private static final int[] AQI_COLORS = {0xFF43A047, 0xFFF9A825, 0xFFEF6C00, 0xFFE53935, 0xFF8E24AA, 0xFF6D1B1B};

    /** The weather last fetched, else the forecast, else the weather module's default. */
    public static WeatherBean getCachedWeather() {
        WeatherBean weather = WeatherFacade.getInstance().getLastWeather();
        if (weather == null) {
            // Each fallback is asked only when the one before it gave null.
            weather = WeatherFacade.getInstance().getWeatherForecast();
        }
        if (weather == null) {
            weather = WeatherFacade.getInstance().getDefaultWeather();
        }
        return weather;
    }

    public static String getAqiLevel(int aqi) {
        // The resource array needs six entries, one per band, or a high AQI indexes past its end.
        return BaseApplication.getContext().getResources().getStringArray(R.array.assistant_aqi_levels)[band(aqi)];
    }

    public static GradientDrawable getAqiBackground(int aqi) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12f);
        background.setColor(AQI_COLORS[band(aqi)]);
        return background;
    }

    private static int band(int aqi) {
        int band = 0;
        // The limits are inclusive upper bounds. For example, 120 passes 50 and 100 but not 150,
        // giving band 2. Exactly 50 stays in band 0, and anything above 300 gives band 5, the last
        // colour.
        while (band < AQI_LIMITS.length && aqi > AQI_LIMITS[band]) {
            band++;
        }
        return band;
    }
}
