/*
 * Home-screen weather card holding display strings that updateWeather fills from a WeatherBean,
 * returned by the getters. updateWeather also looks up an IWeatherProvider through ARouter to turn
 * the AQI value into a description. A click sends one report and starts WeatherDetailActivity for
 * a result, and exposure sends a pair report. refresh sets the subtitle from buildSubtitle, which
 * returns an empty string.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeStrings;
import com.special.home.card.ui.WeatherDetailActivity;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

public class WeatherCard extends CardItem {
    /**
     * All these fields stay null until updateWeather or a setter assigns them.
     */
    private String location;
    private String temperature;
    private String skycon;
    private String humidity;
    private String aqi;
    private String wind;
    private String living;

    private Context context;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAqi() {
        return aqi;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getLiving() {
        return living;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWind() {
        return wind;
    }

    @Override
    public int getCardType() {
        return 14;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle(context));
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        SimpleReport.reportThree((byte)2, (byte)15, (byte)2);
        // Request code 110 is what the launching activity's onActivityResult receives when the
        // detail screen finishes.
        activity.startActivityForResult(new Intent(activity, WeatherDetailActivity.class), 110);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)23, (byte)1);
        setExposed(true);
    }

    public void updateWeather(WeatherBean weather) {
        IWeatherProvider weatherProvider = (IWeatherProvider) ARouter.getInstance().build(HomeStrings.get("")).navigation();
        // Location joins the province, a HomeStrings piece and the city, in that order.
        setLocation(weather.getCity().getProvince() + HomeStrings.get("") + weather.getCity().getCity());
        // Concatenating with an empty literal turns the temperature into its string form.
        setTemperature(weather.getTemp()+"");
        setSkycon(weather.getSkycon());
        // Humidity is scaled by 100 and truncated by the int cast, so 0.634 becomes 63.4 and then
        // 63, placed between two HomeStrings pieces.
        setHumidity(HomeStrings.get("") + (int) (weather.getHumi() * 100.0) + HomeStrings.get(""));
        setAqi(weatherProvider.getAqiDesc(weather.getAqi()));
        // Wind text concatenates getWd, getWp and a HomeStrings piece, in that order.
        setWind(weather.getWd() + weather.getWp() + HomeStrings.get(""));
        setLiving(HomeStrings.get("") + weather.getLiving()
                .getUltdesc());
    }

    private String buildSubtitle(Context context) {
        return "";
    }
}
