/*
 * Declares two set-up calls, init and startWallpaper, the check isAvailable and open, which needs
 * a context.
 */
package com.special.connector.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The wallpaper module. */
public interface IWallpaperService extends IProvider {
    void startWallpaper();

    void init();

    boolean isAvailable();

    void open(Context context);
}
