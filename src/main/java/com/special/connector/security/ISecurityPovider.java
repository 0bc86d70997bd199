/*
 * Declares launch, which opens the module from a context with a source number, and startScan,
 * which begins a scan.
 */
package com.special.connector.security;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The security scan module, reached through ARouter; no implementation is in this program. */
public interface ISecurityPovider extends IProvider {
    void launch(Context context, int source);

    void startScan(Context context);
}
