/*
 * All three arguments are bytes, so each code must fit in -128 to 127.
 */
package com.special.connector.report;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reports a feature's use (type), the feature and where it was opened from; reached by a route. */
public interface IFunctionReportService extends IProvider {
    void reportFunction(byte type, byte function, byte source);
}
