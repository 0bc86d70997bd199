package com.special.connector.boost;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The phone boost module, reached through ARouter; no implementation is in this program. */
public interface IBoostProvider extends IProvider {
    void launch(Context context, int source);
}
