/*
 * Forwards lock-screen requests for weather, assistant and home state to providers that ARouter
 * resolves by route on every call. The facade keeps no state and holds no provider between calls,
 * and its single instance comes from a SingletonHolder. requestWeather is the only method that
 * adds logic: it wraps the caller's callback so that the provider saves and broadcasts a fetched
 * result before the caller sees it.
 */
package com.special.locker.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.home.IHomeProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.LockerCipher;
import com.special.utils.SingletonHolder;

/**
 * 天气提供者门面类
 */

public class WeatherFacade {
    private final static SingletonHolder<WeatherFacade> instanceHolder = new SingletonHolder<WeatherFacade>() {
        @Override
        protected WeatherFacade create() {
            return new WeatherFacade();
        }
    };

    public static WeatherFacade getInstance() {
        return instanceHolder.get();
    }

    public WeatherBean getCachedWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getCachedWeather();
    }

    public WeatherBean getLatestWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getLastWeather();
    }

    public WeatherBean getWeatherForecast() {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherForecast();
    }

    public WeatherBean getDefaultWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherByCity("");
    }

    /**
     * The int comes straight from the provider's getWeatherIndex, with no mapping done here.
     */
    public int getSkyIcon(String skycon) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherIndex(skycon);
    }

    public int getAqiBackground(int aqi) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherCode(aqi);
    }

    public String getAqiText(int aqi) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherText(aqi);
    }

    /**
     * Returns the provider's getCityIdByName result for rank, unchanged.
     */
    public int getAlarmColor(String rank) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getCityIdByName(rank);
    }

    public String getTips(WeatherBean weather) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.formatWeather(weather);
    }

    public String formatCity(WeatherBean.CityBean city) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.formatCity(city);
    }

    /**
     * day and date pass through unchanged to the provider's getWeatherDescription.
     */
    public String formatDate(int day, String date) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.getWeatherDescription(day, date);
    }

    public void notifyAssistant(int event) {
        IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        provider.startAssistant(event);
    }

    /**
     * clientCallback may be null. The provider is captured as final, so the instance that fetches
     * is also the one that saves and notifies.
     */
    public void requestWeather(final WeatherCallback clientCallback) {
        final IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();

        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weather) {
                // A null result is dropped: nothing is saved, and clientCallback gets neither
                // onSuccess nor onFailure.
                if (weather != null) {
                    // Saving and notifying happen before clientCallback runs, so the caller
                    // receives a result that is already stored and broadcast.
                    provider.saveWeather(weather);
                    provider.notifyWeatherUpdated(weather);

                    if (clientCallback != null) {
                        clientCallback.onSuccess(weather);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Failures are forwarded unchanged, with no retry and no cached fallback.
                if (clientCallback != null) {
                    clientCallback.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Each of these three methods returns a different IHomeProvider flag: isHomeShowing here, then
     * isHomeReady and isHomeEnabled below.
     */
    public boolean needsCooling() {
        IHomeProvider provider = (IHomeProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.isHomeShowing();
    }

    public boolean needsCleaning() {
        IHomeProvider provider = (IHomeProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.isHomeReady();
    }

    public boolean needsSpeedUp() {
        IHomeProvider provider = (IHomeProvider) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        return provider.isHomeEnabled();
    }
}
