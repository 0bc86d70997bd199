package app.splash;

import android.view.View;

import com.cmcm.ad.third_ad.splash.SplashAdCallback;
import com.cmcm.ad.third_ad.splash.SplashAdLoader;

/** Stand-in for the out-of-app splash ad loader: a thin name on SplashAdLoader, which has no ad server, so it holds no ad view. */
public class AdLoader extends SplashAdLoader {
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public View getAdView() {
        return null;
    }

    /** A thin name on SplashAdCallback. */
    public interface AdCallback extends SplashAdCallback {
        void onLoaded();

        void onFailed();

        void onClosed();

        void onClicked();

        default void onError(int errorCode) {
            onFailed();
        }

        default void onNoAd() {
            onFailed();
        }

        default void onAdLoaded(View adView) {
            onLoaded();
        }

        default void onAdShow() {
        }

        default void onAdClick() {
            onClicked();
        }

        default void onAdComplete() {
        }

        default void onAdClosed() {
            onClosed();
        }

        default void onRenderFail() {
            onFailed();
        }

        default void onShowFail() {
            onFailed();
        }
    }
}
