/*
 * Declares one call, launch, which opens the CPU cooler from a context with a source number.
 */
package com.special.connector.cpu;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The CPU cooler module, reached through ARouter; no implementation is in this program. */
public interface ICpuPovider extends IProvider {
    void launch(Context context, int source);
}
