/*
 * Declares the boost module's launcher and three readings, the last boost and clean times and the
 * process count, fetched through ARouter.
 */
package com.special.connector.boost;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The phone boost module, reached through ARouter; no implementation is in this program. */
public interface IBoostProvider extends IProvider {
    void launch(Context context, int source);

    /** The time of the last boost, 0 when never. */
    long getLastBoostTime();

    long getLastCleanTime();

    /** The number of running processes a boost would stop. */
    int getProcessCount();
}
