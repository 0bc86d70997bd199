package ad.sdk.core.loader.callback;

import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.INativeAd;

import java.util.List;

/** Stand-in for the ad SDK's load listener. */
public interface NativeAdLoadListener {
    void onAdLoaded(List<INativeAd> nativeAds);

    void onAdFailed(AdLoadError adError);
}
