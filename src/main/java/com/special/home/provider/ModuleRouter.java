/*
 * Gives the home module one place to reach other modules through ARouter, using route paths and
 * extra keys that come from HomeStrings.decode. Provider methods resolve a connector interface
 * with navigation(), cast the result and call one method on it. Page methods build a route with
 * one int extra and the new-task flag, then start it. getInstance hands out the object that holder
 * builds through create(). The weather provider is the only one kept in a field, so later
 * showWeather calls reuse the first lookup, while every other provider is looked up again on each
 * call.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.clean.ICleanProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.wifi.IWifiProvider;
import com.special.home.HomeStrings;
import com.special.utils.SingletonHolder;

/**
 * 模块跳转Router信息类.
 */
public class ModuleRouter {

    /**
     * Anonymous SingletonHolder whose create() builds the ModuleRouter that getInstance returns
     * through holder.get().
     */
    private static final SingletonHolder<ModuleRouter> holder = new SingletonHolder<ModuleRouter>() {
        @Override
        protected ModuleRouter create() {
            return new ModuleRouter();
        }
    };
    public static ModuleRouter getInstance() {
        return holder.get();
    }

    /**
     * 触发清理
     * @param context 必传的上下文
     */
    public void runCleanup(Context context) {
        // navigation() returns the provider registered for the decoded path, and the cast fixes it
        // to ICleanProvider; a new lookup happens on every call.
        ICleanProvider cleanProvider = (ICleanProvider) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        cleanProvider.startClean(context);
    }

    /**
     * Filled by the first showWeather call and reused after that; nothing else in this class
     * writes it.
     */
    IWeatherProvider weatherProvider;

    /**
     * 触发天气
     * @param fragment 指定Fragment
     * @param key 指定Key
     */
    public void showWeather(Fragment fragment, String key) {
        // The lookup runs only while the field is still null, so a failed lookup is retried on the
        // next call.
        if (weatherProvider == null) {
            weatherProvider = (IWeatherProvider) ARouter.getInstance()
                    .build(HomeStrings.decode(""))
                    .navigation();
        }
        weatherProvider.showWeather(fragment, key);
    }

    /**
     * 跳转页面（参数3）
     */
    public void openStartupPage() {
        // Sends 3 under the decoded extra key; the new-task flag lets the activity start from a
        // context that is not an Activity.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), 3)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 触发Wifi任务
     */
    public void runWifiTask() {
        // navigation() can return null when no provider is found, so the task is started only when
        // a provider came back.
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        if (wifiProvider != null) {
            wifiProvider.startTask(3);
        }
    }

    /**
     * 触发WiFi任务（类型2）
     */
    public void runWifiTaskWithMode() {
        // Same lookup as runWifiTask, but calls startTaskWithType with 3 and type 2.
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        if (wifiProvider != null) {
            wifiProvider.startTaskWithType(3, 2);
        }
    }

    /**
     * 触发Wifi任务（类型1）
     */
    public void runWifiTaskWithType() {
        // Same as runWifiTaskWithMode except that the type argument is 1.
        IWifiProvider wifiProvider = (IWifiProvider) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        if (wifiProvider != null) {
            wifiProvider.startTaskWithType(3, 1);
        }
    }

    /**
     * 跳转页面（参数1）
     */
    public void openNetSpeed() {
        // Starts the routed page with extra value 1 and the new-task flag.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), 1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 跳转页面（参数1）
     */
    public void openNetSpeedAlt() {
        // Passes the same extra value, 1, as openNetSpeed.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), 1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 打开指定code页面
     * @param code 页面参数
     */
    public void openPageWithCode(int code) {
        // The caller's code is passed on unchanged as the int extra; for example,
        // openPageWithCode(100) sends 100, the value that openPhotoPage fixes.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), code)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 跳转页面（参数100）
     */
    public void openPhotoPage() {
        // Sends the fixed extra value 100.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), 100)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 跳转页面（参数100）
     */
    public void openCleanPage() {
        // Also sends 100, like openPhotoPage.
        ARouter.getInstance().build(HomeStrings.decode(""))
                .withInt(HomeStrings.decode(""), 100)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
}
