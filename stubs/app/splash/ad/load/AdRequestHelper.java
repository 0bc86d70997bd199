package app.splash.ad.load;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.IAd;

/** Stand-in for the ad SDK's request helper; its AdLoadListener is a thin name on AdLoadCallback. */
public class AdRequestHelper {
    public interface AdLoadListener extends AdLoadCallback<IAd, AdError> {
    }
}
