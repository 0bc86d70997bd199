/*
 * Reads the "switch" key of the "reward" section through O00000o0 on every call, with false as the
 * default, so a config change applies from the next call.
 */
package com.special.common.reward;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** Whether feature screens open behind a reward video, from the cloud config (off by default). */
public class RewardManager {
    public static final RewardManager INSTANCE = new RewardManager();

    public boolean isRewardEnabled() {
        return O00000o0.getBooleanValue(1, "reward", "switch", false);
    }
}
