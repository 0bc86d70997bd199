/*
 * Stamps the home's last launch time with now; each call overwrites the previous value.
 */
package com.special.common.startup;

import com.special.common.settings.AppSettings;

/** Work done once the home has started: records the time of this start. */
public class StartupTasks {
    public static void run() {
        AppSettings.getInstance().setLastHomeLaunchTime(System.currentTimeMillis());
    }
}
