package sdk.ad.scene.assistant;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdError;

/** Stand-in for the ad SDK's scene request helper; its AdLoadListener is a thin name on AdLoadCallback. */
public class AdRequestHelper {
    public interface AdLoadListener extends AdLoadCallback<IAd, IAdError> {
    }
}
