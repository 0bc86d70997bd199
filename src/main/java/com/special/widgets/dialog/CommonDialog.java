/*
 * Builds a titleless dialog around one supplied view. The builder collects the view, its padding,
 * whether the dialog can be cancelled and whether the screen behind dims. build then applies them
 * all to a new dialog.
 */
package com.special.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog that shows one view, built with {@link DialogBuilder}. */
public class CommonDialog extends Dialog {
    private CommonDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, which build calls only after the dialog is constructed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class DialogBuilder {
        private final Activity activity;
        private View view;
        private boolean cancelable = true;
        private boolean dimEnabled = true;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The view, with its padding left, top, right and bottom. */
        public DialogBuilder setView(View view, int left, int top, int right, int bottom) {
            // Padding is applied to the view at once, not when the dialog is built.
            this.view = view;
            view.setPadding(left, top, right, bottom);
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(activity);
            // The view from setView is the dialog's only content, so setView belongs before build.
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            if (!dimEnabled) {
                // Clearing the flag stops the window behind from dimming; by default it dims.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
