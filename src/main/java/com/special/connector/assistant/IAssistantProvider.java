package com.special.connector.assistant;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The assistant module, reached through ARouter. */
public interface IAssistantProvider extends IProvider {
    void start();
}
