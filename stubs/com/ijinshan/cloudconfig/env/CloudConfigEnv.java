package com.ijinshan.cloudconfig.env;

import android.content.Context;

import com.special.base.application.BaseApplication;

/** Stand-in for the cloud config's environment: its context is the app's. */
public class CloudConfigEnv {
    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
