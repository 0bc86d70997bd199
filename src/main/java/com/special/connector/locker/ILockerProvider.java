package com.special.connector.locker;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The lock screen module, reached through ARouter; com.special.locker.provider.LockerService implements it. */
public interface ILockerProvider extends IProvider {
    /** Whether the lock screen is showing. */
    boolean isLockerEnabled();

    /** The scene the lock screen shows. */
    byte getLockerType();
}
