package app.ad;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.IAd;

/** Stand-in for the ad SDK's load listener app.ad.AdLoadListener: a thin name on AdLoadCallback. */
public interface AdLoadListener extends AdLoadCallback<IAd, AdError> {
}
