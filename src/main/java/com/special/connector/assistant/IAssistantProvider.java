/*
 * Declares the assistant's calls from other modules: start and release, scene tasks by state, a
 * switch check, and ad and result-page entries keyed by a show-page number.
 */
package com.special.connector.assistant;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The assistant module, reached through ARouter; com.special.assistant.service2.AssistantService implements it. */
public interface IAssistantProvider extends IProvider {
    void start();

    /** Runs the assistant's task for a scene state. */
    void startAssistant(int state);

    boolean checkSwitch(int showPos, int adSource, String sourceId);

    void release();

    /** Loads the assistant's video ad for a page, then shows the result page. */
    void requestAd(Activity activity, int state, int showPage);

    /** Opens the assistant's result page. */
    void launchAssistant(Context context, int showPage);
}
