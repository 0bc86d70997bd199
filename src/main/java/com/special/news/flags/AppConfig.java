/*
 * Gathers what the news requests need from the app: the context from BaseApplication, the version,
 * the channel, the package name, the DeviceInfo, the scenario list and the server address. Most
 * lookups are static; the rest go through the shared instance.
 */
package com.special.news.flags;

import android.content.Context;
import android.content.pm.PackageManager;

import com.special.base.application.BaseApplication;
import com.special.common.util.ChannelHelper;
import com.special.news.model.ONewsScenario;
import com.special.news.provider.NameProvider;

import java.util.List;

/** The news code's configuration: the app's context and identity, the scenarios kept, the news server. */
public class AppConfig {
    /**
     * Public and non-final, so it can be replaced by an instance of a subclass, which the
     * protected constructor allows.
     */
    public static AppConfig instance = new AppConfig();

    /** The mode a request asks for when its scenario names none. */
    public static final String DEFAULT_MODE = "list";

    /** Gives the text a scenario sends when it holds none of its own: none. */
    public static final NameProvider TEXT_KEY = new NameProvider() {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public int getMask() {
            return 0;
        }
    };

    /** The news server's address, a setting: by default this machine (stubs/ has a small news server). */
    private static String serverUrl = "http://127.0.0.1:8765/";

    private final DeviceInfo deviceInfo = new DeviceInfo();

    protected AppConfig() {
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /** The scenarios whose tables the database creates. */
    public static List<ONewsScenario> getScenarios() {
        // Asks ONewsScenario.createAll afresh on every call rather than keeping a list.
        return ONewsScenario.createAll();
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getAppVersion() {
        try {
            // Looks up this package's own info; if the package is not found, the version is an
            // empty string.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannel() {
        return ChannelHelper.getChannel(getContext());
    }

    public String getProductId() {
        return getContext().getPackageName();
    }

    /** The path of a topic request. */
    public String getQueryMode() {
        // Ends in '?', like the paths that NewsRequest passes to query.
        return "news/topic?";
    }
}
