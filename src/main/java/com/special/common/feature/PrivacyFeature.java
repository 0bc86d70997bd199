/*
 * A single-instance enum that asks FeatureSwitch on every call, so a change there shows at once.
 */
package com.special.common.feature;

import com.special.feature.FeatureSwitch;

/** Whether the home offers its privacy card: with the app's features. */
public enum PrivacyFeature {
    INSTANCE;

    public boolean isEnabled() {
        return FeatureSwitch.isEnabled();
    }
}
