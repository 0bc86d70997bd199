/*
 * Requests weather through a weather provider resolved by ARouter and relays the outcome to the
 * caller's callback. On success the provider first saves the bean and notifies listeners of the
 * update, then a one-line summary of the temperature, sky, wind, humidity, living and AQI fields
 * is logged, and only then is the caller told. On failure the error code and message are logged
 * and forwarded unchanged.
 */
package com.special.home.card.data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeStrings;
import com.special.utils.Logger;

public class WeatherLoader {
    public static void loadWeather(final WeatherCallback callback) {
        final IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                // A null bean is dropped: nothing is saved, nothing is logged and the caller's
                // callback is never invoked.
                if (bean != null) {
                    provider.saveWeather(bean);
                    provider.notifyWeatherUpdated(bean);
                    StringBuilder sb = new StringBuilder();
                    sb.append(bean.getTemp() + HomeStrings.decode(""))
                            .append(bean.getSkycon() + HomeStrings.decode(""))
                            .append(bean.getWd() + bean.getWp() + HomeStrings.decode(""))
                            .append(HomeStrings.decode("") + (int) (bean.getHumi() * 100.0) + HomeStrings.decode(""))
                            .append(HomeStrings.decode("") + bean.getLiving().getUltdesc() + HomeStrings.decode(""))
                            .append(provider.getAqiDesc(bean.getAqi()));
                    Logger.debug(HomeStrings.decode(""), HomeStrings.decode("") + sb);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Logger.debug(HomeStrings.decode(""), HomeStrings.decode("") + errCode + HomeStrings.decode("") + errMsg);
                // The callback may be null, in which case the failure is only logged.
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }
}
