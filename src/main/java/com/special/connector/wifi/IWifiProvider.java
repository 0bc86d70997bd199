/*
 * Wi-Fi tasks, fetched as an ARouter provider and started by a source, optionally with a type.
 */
package com.special.connector.wifi;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The Wi-Fi module's tasks. */
public interface IWifiProvider extends IProvider {
    void startTask(int source);

    void startTaskWithType(int source, int type);
}
