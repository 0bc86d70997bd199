package app;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.NativeAd;

/** Stand-in for the ad SDK's request helper; its AdLoadListener is a thin name on AdLoadCallback. */
public class AdRequestHelper {
    public interface AdLoadListener extends AdLoadCallback<NativeAd, AdError> {
    }
}
