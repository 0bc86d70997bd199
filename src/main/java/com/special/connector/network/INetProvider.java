/*
 * Declares the speed test's two steps and a default method that runs them together.
 */
package com.special.connector.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The network speed test. */
public interface INetProvider extends IProvider {
    void initNetwork();

    void openSsmpActivity(Context context);

    /** Readies the speed test and opens its page. */
    default void startNetMeasure(Context context) {
        // Keeps the order: readying first, then the page.
        initNetwork();
        openSsmpActivity(context);
    }
}
