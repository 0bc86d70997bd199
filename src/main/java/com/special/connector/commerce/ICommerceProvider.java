package com.special.connector.commerce;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The commerce ad module, reached through ARouter; no implementation is in this program. */
public interface ICommerceProvider extends IProvider {
    void preload(int type, Object listener);

    String getSdkSource();
}
