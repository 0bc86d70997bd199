/*
 * Declares two no-argument calls, init and preload, for readying the result page module before
 * use.
 */
package com.special.connector.result;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The result page module, reached through ARouter; no implementation is in this program. */
public interface IResultProvider extends IProvider {
    void init();

    void preload();
}
