/*
 * Shows the assistant card page over whatever is on screen, with an ad handed over through a
 * static field. launch stores the ad and starts the page in a new task. onCreate builds the menu,
 * card and ad container in code, then takes the stored ad once and clears it. A weak static
 * reference to the live page lets closeInstance finish it from elsewhere without keeping it in
 * memory.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmcm.ad.O00000o_2;
import com.cmcm.ad.interfaces.O00000o;
import com.special.assistant.R;
import com.special.assistant.widget.AssistantMenuPopup;
import com.special.assistant.widget.SzAssistantView;
import com.special.connector.assistant.AdShower;

import java.lang.ref.WeakReference;

/** The assistant's card over the phone: the greeting and weather, or the Wi-Fi card (ad type 4), with its ad below. */
public class AssistantActivity extends FragmentActivity {
    private static final String EXTRA_AD_TYPE = "ad_type";
    private static WeakReference<AssistantActivity> instance = new WeakReference<>(null);
    /**
     * Hands the ad from launch to onCreate. It is set before the start so the new page can read
     * it, and cleared after use so a later open without an ad shows none.
     */
    private static O00000o pendingAd;

    /** Opens the card with its ad; false (and the callback told) when the page cannot open. */
    public static boolean launch(Context context, O00000o ad, int adType, AdShower.ShowCallback callback, int requestSource) {
        pendingAd = ad;
        try {
            // The new-task flag is needed because the context may be a service or the application
            // rather than an activity.
            context.startActivity(new Intent(context, AssistantActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_AD_TYPE, adType));
            // True means only that the start request did not throw, not that the page is on
            // screen.
            return true;
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onShowFailed(context, adType, requestSource);
            }
            return false;
        }
    }

    public static void closeInstance() {
        // The page may already be collected or closing, so both cases are checked before
        // finishing.
        AssistantActivity activity = instance.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView menu = new TextView(this);
        menu.setText(R.string.assistant_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AssistantMenuPopup(AssistantActivity.this).show(menu);
            }
        });
        root.addView(menu);
        SzAssistantView card = new SzAssistantView(this);
        root.addView(card);
        FrameLayout adContainer = new FrameLayout(this);
        root.addView(adContainer);
        setContentView(root);
        // A missing extra gives 0, which is not the Wi-Fi type 4.
        card.setup(this, getIntent().getIntExtra(EXTRA_AD_TYPE, 0));
        if (pendingAd != null) {
            showAd(adContainer, pendingAd);
            // The card's background is refreshed only after an ad has been added below it.
            card.updateBackground();
            pendingAd = null;
        }
    }

    private void showAd(FrameLayout container, O00000o ad) {
        com.cmcm.ad.ui.view.O00000Oo.O000000o_2 holder = O00000o_2.O000000o().O000000o(this, ad, null, null);
        holder.setAdOperatorListener(new com.cmcm.ad.interfaces.O0000o00() {
            @Override
            public void O000000o(int type, View view, O00000o adData) {
                // An operator event of type 0 closes the page; any other type leaves it open.
                if (type == 0) {
                    finish();
                }
            }
        });
        container.addView(holder.getView());
        holder.x_();
    }
}
