package com.special.common.interfaces.news;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The news module, reached through ARouter; no implementation is in this program. */
public interface INewsService extends IProvider {
    /** The news tab of the home screen. */
    Fragment getNewsFragment();

    /** The lock screen is shown (1), hidden (0) or closed (2). */
    void onLockerStateChanged(int state);
}
