package ext.ad.sdk.loader.callback;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.interfaces.O0000Oo;

import java.util.List;

/** Stand-in for the ad SDK's NativeAdListener: a thin name on AdLoadCallback. */
public interface NativeAdListener extends AdLoadCallback<O00000o, O0000Oo> {
    void onAdsLoaded(List<O00000o> ads);

    void onError(O0000Oo error);

    default void onAdLoaded(List<O00000o> ads) {
        onAdsLoaded(ads);
    }

    default void onAdFailed(O0000Oo error) {
        onError(error);
    }
}
