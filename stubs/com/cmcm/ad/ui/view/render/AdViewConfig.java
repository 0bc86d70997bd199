package com.cmcm.ad.ui.view.render;

/** Stand-in for the ad SDK's ad view settings, which the caller supplies (the plain stand-in view asks none). */
public interface AdViewConfig {
    Object getExtra(Object... args);
}
