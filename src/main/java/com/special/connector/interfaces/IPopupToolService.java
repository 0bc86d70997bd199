/*
 * Declares a no-argument init beside the inherited init(Context).
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The pop-up tools. */
public interface IPopupToolService extends IProvider {
    void init();
}
