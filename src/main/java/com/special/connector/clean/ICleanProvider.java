/*
 * Two calls: startClean starts cleaning from a context, getJunkSize reads the amount found.
 */
package com.special.connector.clean;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The junk clean module, reached through ARouter; no implementation is in this program. */
public interface ICleanProvider extends IProvider {
    void startClean(Context context);

    /** The size of the junk found, in bytes. */
    long getJunkSize();
}
