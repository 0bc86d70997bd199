/*
 * Offers weather in two ways: asynchronous requests answered through WeatherCallback, and direct
 * getters returning WeatherBean values held by the module. Helpers turn codes, sky conditions and
 * cities into icons and text.
 */
package com.special.connector.weather;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.connector.weather.bean.WeatherBean;

/** The weather module, reached through ARouter; no implementation is in this program. */
public interface IWeatherProvider extends IProvider {
    /** Asks the weather server for the weather here; the answer comes on the main thread. */
    void requestWeather(Context context, WeatherCallback<WeatherBean> callback);

    /** Asks for the day's weather in one line of text. */
    void requestWeatherSummary(WeatherCallback<String> callback);

    /**
     * Storing and telling listeners are separate calls; notifyWeatherUpdated below does the
     * telling.
     */
    void saveWeather(WeatherBean weather);

    /** Tells the module's listeners of newly fetched weather. */
    void notifyWeatherUpdated(WeatherBean weather);

    /** The weather last fetched. */
    WeatherBean getLastWeather();

    /**
     * Besides the last fetched weather there are cached, default, forecast and per-city readings,
     * each a WeatherBean.
     */
    WeatherBean getCachedWeather();

    WeatherBean getDefaultWeather();

    WeatherBean getWeatherForecast();

    WeatherBean getWeatherByCity(String city);

    /** The icon (drawable resource) of a sky condition. */
    int getWeatherIndex(String skycon);

    /**
     * The int returned here is the kind of code that getWeatherText and getWeatherDescription
     * take.
     */
    int getWeatherCode(int state);

    String getWeatherText(int code);

    int getCityIdByName(String name);

    String formatWeather(WeatherBean weather);

    String formatCity(WeatherBean.CityBean city);

    String getWeatherDescription(int code, String city);

    /** The air quality index in words. */
    String getAqiDesc(int aqi);

    /** Opens the weather page over the given fragment. */
    void showWeather(Fragment fragment, String key);
}
