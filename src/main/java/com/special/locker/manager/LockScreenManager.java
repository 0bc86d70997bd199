/*
 * Starts the lock screen feature: the first call registers a screen on/off receiver, registers
 * every receiver in LockReceiverRegistry and initialises NetworkStatus, guarded by a static flag.
 * Every call to start, later ones included, schedules an ad load and a weather request on the
 * background executor, each 2 seconds out. Static fields hold whether the lock screen is showing
 * and which scene it shows.
 */
package com.special.locker.manager;

import android.content.Context;

import com.special.common.receiver.LockReceiverRegistry;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.locker.provider.WeatherFacade;
import com.special.locker.receiver.ScreenOnOffReceiver;
import com.special.utils.NetworkStatus;

public class LockScreenManager{
    public static int retryLimit=3;
    private static boolean initialized = false;
    private static boolean showing =false;

    public static void start(Context context){
        // Later calls skip this block, so the receiver is not added and registered a second time.
        if(!initialized){
            ScreenOnOffReceiver screenOnOffReceiver=new ScreenOnOffReceiver();
            screenOnOffReceiver.register(context);
            LockReceiverRegistry.addReceiver(screenOnOffReceiver);
            LockReceiverRegistry.registerAll();
            NetworkStatus.init(context);
            initialized=true;
        }
        //延时2s执行
        BackgroundExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fully qualified because that class shares this one's simple name.
                com.special.locker.ad.LockScreenManager.loadAdsIfDue();
            }
        },2000L);
        scheduleWeatherUpdate();
    }

    private static void scheduleWeatherUpdate(){
        BackgroundExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                WeatherFacade.getInstance().requestWeather(null);
            }
        },2000L);
    }

    public static boolean isShowing(){
        return showing;
    }

    public static void setShowing(boolean showing){
        LockScreenManager.showing=showing;
    }

    /** The scene the lock screen shows, set by the lock window. */
    public static int showScene;
}
