/*
 * An ARouter provider, so implementations are looked up by route; they supply app-specific text
 * and a hook for the wallpaper guide's end.
 */
package com.special.connector.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's own settings for the home: its name, the permission guide's title, the end of the wallpaper guide. */
public interface IAppCfgProvider extends IProvider {
    String getAppName(Context context);

    String getPermissionGuideTitle(Activity activity);

    void onWallpaperGuideFinished(Activity activity, boolean finished);
}
