/*
 * Base for permission guides: tryStart stores the activity and asks the subclass whether any
 * permission is still missing, and showForResult stores the activity again and passes the request
 * code to the subclass. Subclasses call showGuideDialog to build a dimmed, non-cancelable dialog
 * from a shared layout with an image header, title, HTML message and close and confirm buttons
 * wired to a listener. The activity field is shared state set by both entry points, so one of them
 * must run before any subclass method that reads it.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.widgets.dialog.CommonDialog;

public abstract class BasePermissionGuide implements PermissionGuide{

    /**
     * Set by tryStart and showForResult; showGuideDialog and subclasses read it without a null
     * check.
     */
    Activity activity;
    /**
     * Last dialog built by showGuideDialog; while it is showing, showForResult returns without
     * requesting again.
     */
    protected CommonDialog dialog;

    @Override
    public boolean tryStart(Activity activity) {
        if (activity == null) {
            return false;
        }
        this.activity = activity;
        return hasPermissionsToRequest();
    }

    @Override
    public void showForResult(Activity activity, int requestCode) {
        if (activity == null)
            return;

        if (activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing())
            return;

        this.activity = activity;
        requestPermissions(requestCode);
    }

    @SuppressLint("InlinedApi")
    protected void showGuideDialog(String title, String description, int resId, final GuideActionListener listener) {

        View root = activity.getLayoutInflater().inflate(R.layout.home_permission_guide_dialog, null);

        // set background of top image
        FrameLayout topBg = root.findViewById(R.id.top_bg);
        topBg.setBackgroundResource(resId);

        TextView tvTitle = root.findViewById(R.id.title);
        tvTitle.setText(title);

        TextView msg = root.findViewById(R.id.message);
        // The flag overload of fromHtml exists only from API 24, so older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            msg.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            msg.setText(Html.fromHtml(description));
        }

        ImageView closeIV = root.findViewById(R.id.close);
        // The click handlers only forward to the listener and never dismiss; the listener
        // dismisses through the dialog field.
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClose();

            }
        });

        View confirmButton = root.findViewById(R.id.button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onConfirm();
            }
        });

        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity);
        builder.setView(root, 0, 0, 0, 0);

        builder.setCancelable(false);
        builder.setDimEnabled(true);

        dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is built either way, but shown only while the activity is not finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        // The guide title is set after show(); the view belongs to the shown dialog's root, so the
        // text still appears.
        TextView guideTitleView = root.findViewById(R.id.tv_permission_guide_title);
        String dialogTitle = getDialogTitle();
        guideTitleView.setText(dialogTitle);
    }

    /**
     * Looks up an app-config provider through ARouter; if the route yields no provider, the title
     * is an empty string.
     */
    private String getDialogTitle() {
        IAppCfgProvider provider = (IAppCfgProvider) ARouter.getInstance().build(HomeStrings.get("")).navigation();
        if (provider != null) {
            return provider.getPermissionGuideTitle(activity);
        } else {
            return "";
        }
    }

    protected abstract boolean hasPermissionsToRequest();

    protected abstract void requestPermissions(int requestCode);

    public interface GuideActionListener {
        void onConfirm();
        void onClose();
    }
}
