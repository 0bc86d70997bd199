/*
 * Besides the inherited init, exposes only start, which begins the notification bar's tools.
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The notification bar's tools; init(Context) comes from IProvider. */
public interface INotificationToolService extends IProvider {
    void start();
}
