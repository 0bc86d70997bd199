package app.splash;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.third_ad.splash.SplashAdCallback;
import com.cmcm.ad.third_ad.splash.SplashAdLoader;
import com.special.base.application.BaseApplication;

/**
 * Stand-in for the out-of-app splash ad loader: a thin name on SplashAdLoader, which has no ad server; the ad view
 * it holds is a plain placeholder view, one for the running app.
 */
public class AdLoader extends SplashAdLoader {
    private static final AdLoader instance = new AdLoader();
    private View adView;

    public static AdLoader getInstance() {
        return instance;
    }

    public View getAdView() {
        Context context = BaseApplication.getContext();
        if (adView == null || adView.getContext() != context) {
            TextView view = new TextView(context);
            view.setText("Ad");
            adView = view;
        }
        return adView;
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
