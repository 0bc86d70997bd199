/*
 * Builds the result page in code: a done title, and a container that fills once the ad loader
 * answers for the placement held in adPlacement. Only the first ad returned is rendered, and only
 * while the page is still open. A failed load leaves the container empty.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.ui.view.render.AdViewHolder;
import com.special.assistant.R;

import app.splash.ad.load.AdRequestHelper;

import java.util.List;

/** The page after the assistant's task is done: a done text, and an ad. */
public class CleanResultActivity extends FragmentActivity {
    /**
     * It is public and mutable, so whatever value it holds when the page is created is the
     * placement this page requests.
     */
    public static String adPlacement = AdConstants.Position.RESULT_PAGE;

    public static void launch(Activity activity, int state, byte sceneType, int adPosition, int adScene) {
        // Starts the page from the calling activity, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, CleanResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(R.id.assistant_result_title);
        title.setText(R.string.assistant_result_done);
        root.addView(title);
        final FrameLayout adContainer = new FrameLayout(this);
        root.addView(adContainer);
        setContentView(root);
        AdLoader.getInstance().loadAd(adPlacement, new AdRequestHelper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<IAd> ads) {
                // The load answers later, so the page may be closing by then. A null or empty list
                // shows nothing.
                if (ads != null && !ads.isEmpty() && !isFinishing()) {
                    AdViewHolder holder = AdLoader.getInstance().createAdView(CleanResultActivity.this, ads.get(0), null, null);
                    adContainer.addView(holder.getView());
                    // The ad is reported as shown only after its view is in the container.
                    holder.onShown();
                }
            }

            @Override
            public void onAdFailed(AdError error) {
            }
        }, false, this);
    }
}
