/*
 * Exposes lock-screen state to other modules through ILockerProvider, registered with the router
 * at /locker/service. init does nothing, and both queries read LockScreenManager's static state,
 * with showScene narrowed to a byte.
 */
package com.special.locker.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.locker.ILockerProvider;
import com.special.locker.manager.LockScreenManager;

/**
 * 锁屏提供者服务
 */
@Route(path = "/locker/service")
public class LockerService implements ILockerProvider {

    @Override
    public void init(Context context) {}

    @Override
    public boolean isLockerEnabled() {
        return LockScreenManager.isShowing();
    }

    @Override
    public byte getLockerType() {
        return (byte) LockScreenManager.showScene;
    }
}
