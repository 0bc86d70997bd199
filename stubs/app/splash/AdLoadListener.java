package app.splash;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.O00000o;

import java.util.List;

/** Stand-in for the ad SDK's one-ad load listener: a thin name on AdLoadCallback; a failed load hands on no ad (null). */
public interface AdLoadListener extends AdLoadCallback<O00000o, AdLoadError> {
    void onAdLoaded(O00000o ad);

    default void onAdLoaded(List<O00000o> ads) {
        onAdLoaded(ads.get(0));
    }

    default void onAdFailed(AdLoadError error) {
        onAdLoaded((O00000o) null);
    }
}
