/*
 * Checks up to two runtime permissions and, when any is missing, either shows an in-app
 * explanation dialog whose confirm button issues the system request with code 19, or routes
 * through ARouter to another screen for a result with requestCode + 103, passing pageType along.
 * Both paths mark the guide as shown in PermissionStats and report it. The static
 * onRequestPermissionsResult clears the guide-showing flag, reports each granted permission by
 * kind, and for denied permissions on manufacturer or customized ROMs may route to another screen
 * with code 601. buildMessage turns the missing list into an HTML sentence naming one to three
 * permission labels.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;
import com.special.common.util.ChannelHelper;
import com.special.common.rom.RomChecker;
import com.special.home.HomeStrings;
import com.special.home.state.PermissionStats;
import com.special.home.R;
import com.special.home.stats.ConstantsReport;
import com.special.kinfoc.KinfocReporter;
import com.special.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MissingPermissionGuide extends BasePermissionGuide {
    /**
     * Forwarded as an int extra when handleRequest routes to the guide screen.
     */
    private int pageType;

    public MissingPermissionGuide(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Recomputed from the current grant state on every call, so the answer changes as the user
     * grants permissions.
     */
    @Override
    public boolean hasPermissionsToRequest() {
        ArrayList<String> deniedPermissions = collectMissingPermissions();
        return deniedPermissions.size() > 0;
    }

    @Override
    public void requestPermissions(int requestCode) {
        handleRequest(requestCode);
    }


    private void handleRequest(int requestCode) {
        // Checked again instead of reusing the tryStart result, since grants may change between
        // the two calls.
        final ArrayList<String> deniedPermissions = collectMissingPermissions();
        if (deniedPermissions.size() > 0) {
            // True selects the in-app dialog; false selects the routed screen.
            if (shouldSkipGuide()) {
                String title = activity.getString(R.string.dialog_home_permission_guide_clean_title);
                String description = buildMessage(deniedPermissions);
                showGuideDialog(title, description, R.drawable.home_pop_first_top_bg, new GuideActionListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm button reports 1 and the close button reports 2.
                        ConstantsReport.reportGuideDialog((byte) 1);
                        String[] execPermissionArrays = new String[deniedPermissions.size()];
                        // Uses the fixed code 19 rather than the requestCode passed in, so the
                        // activity's callback sees 19 for this path; the dialog is dismissed right
                        // after the request is issued.
                        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(execPermissionArrays), 19);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onClose() {
                        ConstantsReport.reportGuideDialog((byte) 2);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Marked as shown once the dialog is built, before the user taps either button.
                PermissionStats.getInstance().markShown();
                ConstantsReport.reportGuideDialog(PermissionStats.getInstance().getReportValue());
            } else {
                // The result code is offset by 103 from the caller's code, so 5 becomes 108,
                // letting the activity tell this route's result apart.
                ARouter.getInstance().build(HomeStrings.get("")).withInt(HomeStrings.get(""), pageType).navigation(activity, requestCode + 103);
                PermissionStats.getInstance().markShown();

                ConstantsReport.reportGuideDialog(PermissionStats.getInstance().getReportValue());
                // Only the routing path sets this flag; onRequestPermissionsResult clears it.
                PermissionStats.getInstance().setGuideShowing(true);
            }
        }
    }

    @SuppressLint("InlinedApi")
    private ArrayList<String> collectMissingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        // The first permission is checked on every API level and the second only from JELLY_BEAN;
        // this order sets the order of labels in the message.
        if (ActivityCompat.checkSelfPermission(activity, HomeStrings.get("")) != PackageManager.PERMISSION_GRANTED) {
            missing.add(HomeStrings.get(""));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(activity, HomeStrings.get("")) != PackageManager.PERMISSION_GRANTED) {
                missing.add(HomeStrings.get(""));
            }
        }
        return missing;
    }


    private String buildMessage(List<String> permissions) {

        // Null or empty input returns an empty description before any resource is loaded.
        if (permissions == null || permissions.size() == 0) {
            return "";
        }

        String formatContent;
        String description;

        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            // match the hash first, then confirm with equals
            int permissionKind = -1;
            // A permission matching no case keeps kind -1 and adds no label.
            switch (permission.hashCode()) {
                case -1888586689:
                    if (permission.equals(HomeStrings.get(""))) {
                        permissionKind = 3;
                    }
                    break;
                case -406040016:
                    if (permission.equals(HomeStrings.get(""))) {
                        permissionKind = 2;
                    }
                    break;
                case -5573545:
                    if (permission.equals(HomeStrings.get(""))) {
                        permissionKind = 0;
                    }
                    break;
                case 1365911975:
                    if (permission.equals(HomeStrings.get(""))) {
                        permissionKind = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (permissionKind) {
                case 0:
                    permissionList.add(activity.getString(R.string.dialog_home_permission_guide_phone_state));
                    break;

                // Kinds 1 and 2 share one storage label added only once, so if both are missing
                // the list gets a single storage entry.
                case 1:
                case 2:
                    formatContent = activity.getString(R.string.dialog_home_permission_guide_external_storage);
                    if (permissionList.contains(formatContent)) {
                        break;
                    }
                    permissionList.add(formatContent);
                    break;

                case 3:
                    permissionList.add(activity.getString(R.string.dialog_home_permission_guide_find_location));
                    break;
                default:
                    break;
            }
        }

        // Each label is placed into this HTML tip format before the parts are joined.
        formatContent = activity.getString(R.string.dialog_home_permission_guide_content_tip_html);

        // One label gives tip(a), two give tip(a) + and + tip(b); either result is then inserted
        // into the clean-permission content template.
        if (permissionList.size() == 1) {
            description = String.format(formatContent, permissionList.get(0));
            description = formatText(R.string.dialog_home_permission_guide_clean_permission_content, description);
        } else if (permissionList.size() == 2) {
            description = String.format(formatContent, permissionList.get(0))
                    + activity.getString(R.string.dialog_home_permission_guide_and) +
                    String.format(formatContent, permissionList.get(1));
            description = formatText(R.string.dialog_home_permission_guide_clean_permission_content, description);
        } else {
            // The remaining case joins the first three labels with the and1 separator and then the
            // and separator; labels past the third are left out.
            description = String.format(formatContent, permissionList.get(0))
                    + activity.getString(R.string.dialog_home_permission_guide_and1) +
                    String.format(formatContent, permissionList.get(1)) +
                    activity.getString(R.string.dialog_home_permission_guide_and) +
                    String.format(formatContent, permissionList.get(2));
            description = formatText(R.string.dialog_home_permission_guide_clean_permission_content, description);
        }
        return description;
    }

    /**
     * Loads the format resource and fills it with content through String.format.
     */
    private String formatText(int resId, String content) {
        String format = activity.getString(resId);
        return String.format(format, content);
    }

    /**
     * Static so the activity can forward its system permission callback without holding a guide
     * instance; grants is read at the same index as permissions.
     */
    @SuppressLint("InlinedApi")
    public static void onRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grants) {

        // Cleared first, whatever the grant outcome.
        PermissionStats.getInstance().setGuideShowing(false);

        for (int i = 0; i < permissions.length; i++) {
            if (grants[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
                String permission = permissions[i];
                // match the hash first, then confirm with equals
                int permissionKind = -1;
                switch (permission.hashCode()) {
                    case -1888586689:
                        if (permission.equals(HomeStrings.get(""))) {
                            permissionKind = 3;
                        }
                        break;
                    case -406040016:
                        if (permission.equals(HomeStrings.get(""))) {
                            permissionKind = 2;
                        }
                        break;
                    case -5573545:
                        if (permission.equals(HomeStrings.get(""))) {
                            permissionKind = 0;
                        }
                        break;
                    case 1365911975:
                        if (permission.equals(HomeStrings.get(""))) {
                            permissionKind = 1;
                        }
                        break;
                    default:
                        break;
                }
                // Kinds map to report codes 0 to 1, 2 to 2, 1 to 3 and 3 to 4; kind 0 also reports
                // the channel key when it is non-empty and then starts and keeps alive
                // PermanentService.
                switch (permissionKind) {
                    case 0:
                        String key = ChannelHelper.getChannel(BaseApplication.getContext());
                        if (!TextUtils.isEmpty(key)) {
                            KinfocReporter.report(BaseApplication.getContext(), key);
                        }
                        PermanentService.start();
                        PermanentService.keepAlive();
                        ConstantsReport.reportPermissionGranted(1);
                        break;
                    case 1:
                        ConstantsReport.reportPermissionGranted(3);
                        break;
                    case 2:
                        ConstantsReport.reportPermissionGranted(2);
                        break;
                    case 3:
                        ConstantsReport.reportPermissionGranted(4);
                        break;
                    default:
                        break;
                }
                // A granted permission skips the ROM handling below.
                continue;
            }

            // Only denied permissions reach here; on a manufacturer or customized ROM, if the
            // permission matches one specific name and the activity's launch intent carries a
            // valid extra, it routes with an int extra of 3 and request code 601.
            if (RomChecker.isManufacturerRom() || RomChecker.isCustomizedRom()) {
                if (HomeStrings.get("").equals(permissions[i])) {
                    String flag = activity.getIntent().getStringExtra(HomeStrings.get(""));
                    if (StringUtils.isValid(flag)) {
                        ARouter.getInstance()
                                .build(HomeStrings.get(""))
                                .withInt(HomeStrings.get(""), 3)
                                .navigation(activity, 601);
                    }
                }
            }
        }
    }


    public static void onPermissionGranted() {
    }

    /**
     * Decides which branch handleRequest takes for a missing permission.
     */
    private static boolean shouldSkipGuide() {
        return false;
    }
}
