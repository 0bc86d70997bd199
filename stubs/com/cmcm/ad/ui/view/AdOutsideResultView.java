package com.cmcm.ad.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's result-page ad view; the stand-in renders plain views, so the code only tests for it. */
public class AdOutsideResultView extends FrameLayout {
    public AdOutsideResultView(Context context) {
        super(context);
    }

    /** The plain view plays no animation. */
    public void setLottie(int type) {
    }
}
