package app.splash;

import com.cmcm.ad.ui.view.render.AdViewConfig;

/** Stand-in for the ad SDK's result-page ad view settings: the caller supplies getExtra. */
public abstract class ResultAdViewConfig implements AdViewConfig {
}
