/*
 * Shows a full-width bar in its own window, fixed to the bottom of the screen 46 dp up, whose
 * button opens PhotoRecoveryActivity. The bar removes itself after 2 seconds. show first takes
 * down any bar still shown and then adds a new one. dismiss cancels the pending timer and removes
 * the bar at once. Both paths use the same removal task.
 */
package com.special.picturerecovery.cache;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.special.base.application.BaseApplication;
import com.special.picturerecovery.PhotoRecoveryActivity;
import com.special.picturerecovery.R;
import com.special.assistant.StringDecoder;
import com.special.utils.DimenUtils;

public class RecoveryToast {

    private Context context;
    private WindowManager windowManager;
    /**
     * Holds the most recently inflated bar. It is not cleared after removal, so a later removal
     * still calls removeView, and the exception that throws is caught and printed.
     */
    View toastView;
    /**
     * This task is shared by the 2 second timer, show and dismiss.
     */
    private Runnable removeToastTask = new Runnable() {

        @Override
        public void run() {
            if (windowManager == null || toastView == null) {
                return;
            }
            try {
                windowManager.removeView(toastView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public RecoveryToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(
                StringDecoder.decode(""));
    }

    public void show() {
        // Removes a bar still on screen before the reference is replaced; otherwise that window
        // could no longer be removed through this object.
        removeToastTask.run();
        toastView = View.inflate(context, R.layout.toast_pic_recovery, null);
        TextView tvBtn = toastView.findViewById(R.id.tv_btn);
        tvBtn.setClickable(true);
        tvBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the application context, so the button does not depend on the context given
                // to the constructor.
                PhotoRecoveryActivity.launch(BaseApplication.getContext());
            }
        });
        // Measuring with unspecified sizes gives the natural height, which becomes the window
        // height below.
        toastView.measure(0, 0);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;
        params.height = toastView.getMeasuredHeight();
        params.gravity = Gravity.BOTTOM;
        params.y = DimenUtils.dpToPx(context, 46.0F);
        windowManager.addView(toastView, params);
        // The timer is posted on the view itself, which lets dismiss cancel it through the same
        // view.
        toastView.postDelayed(removeToastTask, 2000L);
    }

    public void dismiss() {
        View view = toastView;
        if (view != null) {
            // Cancels the timed removal so it does not fire later against a newer bar.
            view.removeCallbacks(removeToastTask);
        }
        removeToastTask.run();
    }
}
