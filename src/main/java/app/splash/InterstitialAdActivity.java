/*
 * Shows a full-screen ad card with a close text in the top corner. launch hands over the ad and
 * the close callback through static fields and starts the page in a new task. onCreate moves both
 * out of the statics. Whenever the page finishes, finish tells the callback once, with 0.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.IAd;
import com.special.assistant.R;
import com.special.assistant.callback.AdCloseCallback;

/** The assistant's full-screen video ad; closing it tells the callback (0). */
public class InterstitialAdActivity extends FragmentActivity {
    private static IAd pendingAd;
    private static AdCloseCallback pendingCallback;
    private AdCloseCallback callback;

    public static void launch(Context context, int adPosition, IAd ad, int adScene, AdCloseCallback callback, int state) {
        pendingAd = ad;
        pendingCallback = callback;
        context.startActivity(new Intent(context, InterstitialAdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback moves into this page's own field so that a later launch cannot replace the
        // one this page must call.
        callback = pendingCallback;
        pendingCallback = null;
        FrameLayout root = new FrameLayout(this);
        if (pendingAd != null) {
            root.addView(AdManager.getInstance().createAdCard(this, pendingAd, null, null).getView());
            // Cleared so the ad is rendered only once.
            pendingAd = null;
        }
        TextView close = new TextView(this);
        close.setId(R.id.assistant_ad_close);
        close.setText(R.string.assistant_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close text is added after the ad card, so it sits on top of it.
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    public void finish() {
        super.finish();
        if (callback != null) {
            // The field is cleared before the call, so a second finish, or a finish called from
            // inside onClose, does not call the callback again.
            AdCloseCallback closed = callback;
            callback = null;
            closed.onClose(0);
        }
    }
}
