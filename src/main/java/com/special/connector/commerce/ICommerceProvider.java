/*
 * Ad positions are named both by an int index and by a String id; showAd takes the index and
 * reports the end of a show through ShowCallback.onFinish.
 */
package com.special.connector.commerce;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The commerce ad module, reached through ARouter; no implementation is in this program. */
public interface ICommerceProvider extends IProvider {
    void preload(int type, Object listener);

    String getSdkSource();

    String getPosId(int index);

    int getAdCount(String posId);

    void showAd(int index, boolean force, long delay, int source, ShowCallback callback);

    String getInterstitialPosId();
}
