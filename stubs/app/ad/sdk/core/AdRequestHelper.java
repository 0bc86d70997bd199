package app.ad.sdk.core;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.interfaces.O0000Oo;

import java.util.List;

/** Stand-in for the ad SDK's request helper; its AdLoadListener is a thin name on AdLoadCallback. */
public class AdRequestHelper {
    public interface AdLoadListener extends AdLoadCallback<O00000o, O0000Oo> {
        void onAdsLoaded(List<O00000o> ads);

        void onAdsFailed(O0000Oo error);

        default void onAdLoaded(List<O00000o> ads) {
            onAdsLoaded(ads);
        }

        default void onAdFailed(O0000Oo error) {
            onAdsFailed(error);
        }
    }
}
