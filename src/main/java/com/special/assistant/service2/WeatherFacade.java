/*
 * Process-wide facade that forwards weather and locker queries to providers looked up through
 * ARouter. The single instance comes from a SingletonHolder, and every method navigates to its
 * provider again on each call rather than keeping a reference. requestWeather wraps the caller's
 * callback, so a successful result is saved and broadcast through the provider before the caller
 * sees it.
 */
package com.special.assistant.service2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringDecoder;
import com.special.base.application.BaseApplication;
import com.special.connector.locker.ILockerProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.utils.SingletonHolder;

public class WeatherFacade {

    /**
     * create runs inside SingletonHolder, and getInstance returns the instance it holds.
     */
    private static final SingletonHolder<WeatherFacade> instanceHolder = new SingletonHolder<WeatherFacade>() {
        @Override
        protected WeatherFacade create() {
            return new WeatherFacade();
        }
    };

    public static WeatherFacade getInstance() {
        return instanceHolder.get();
    }

    /**
     * 返回默认天气
     */
    public WeatherBean getDefaultWeather() {
        // The navigation result is cast straight to the interface and called without a null check.
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iWeatherProvider.getDefaultWeather();
    }

    /**
     * 返回缓存的天气
     */
    public WeatherBean getLastWeather() {
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iWeatherProvider.getLastWeather();
    }

    /**
     * 返回预测的天气
     */
    public WeatherBean getWeatherForecast() {
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iWeatherProvider.getWeatherForecast();
    }

    public WeatherBean getWeatherByCity() {
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iWeatherProvider.getWeatherByCity("");
    }

    public int getWeatherIndex(String weatherStr) {
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iWeatherProvider.getWeatherIndex(weatherStr);
    }

    /**
     * 请求天气信息
     */
    public void requestWeather(final WeatherCallback listener) {
        final IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        // The provider receives an internal callback, not the caller's, so the result can be
        // handled before it is forwarded.
        iWeatherProvider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                // A null bean is neither saved nor forwarded, so the caller then gets neither
                // onSuccess nor onFailure.
                if (null != weatherBean) {
                    // The bean is saved, then notified, then handed to the caller, in that order.
                    iWeatherProvider.saveWeather(weatherBean);
                    iWeatherProvider.notifyWeatherUpdated(weatherBean);
                    if (null != listener) {
                        // 请求的天气数据
                        listener.onSuccess(weatherBean);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failures pass through unchanged with the provider's code and message; a null
                // listener is allowed.
                if (null != listener) {
                    listener.onFailure(i, s);
                }
            }
        });
    }

    public boolean isLockerOpen() {
        ILockerProvider iLockerProvider = (ILockerProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        return iLockerProvider.isLockerEnabled();
    }

    public byte getLockerMode() {
        ILockerProvider iLockerProvider = (ILockerProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        // Returns the provider's locker type byte unchanged.
        return iLockerProvider.getLockerType();
    }

    public void requestWeatherSummary(WeatherCallback<String> callback) {
        IWeatherProvider iWeatherProvider = (IWeatherProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        // When navigation yields no provider, the request is skipped and the callback is never
        // called.
        if (null != iWeatherProvider) {
            iWeatherProvider.requestWeatherSummary(callback);
        }
    }
}
