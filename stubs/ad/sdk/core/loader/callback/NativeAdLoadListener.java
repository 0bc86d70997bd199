package ad.sdk.core.loader.callback;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's load listener: a thin name on AdLoadCallback (onAdLoaded(List<INativeAd>), onAdFailed(AdLoadError)). */
public interface NativeAdLoadListener extends AdLoadCallback<INativeAd, AdLoadError> {
}
