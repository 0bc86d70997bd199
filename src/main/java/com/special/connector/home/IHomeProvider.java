/*
 * Declares a preload step and three state queries, showing, ready and enabled, for callers to
 * check before using the home.
 */
package com.special.connector.home;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The home module, reached through ARouter; no implementation is in this program. */
public interface IHomeProvider extends IProvider {
    /** Readies the home screen before it is opened. */
    void preload(Context context);

    boolean isHomeShowing();

    boolean isHomeReady();

    boolean isHomeEnabled();
}
