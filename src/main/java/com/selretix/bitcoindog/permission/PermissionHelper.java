/*
 * Sends the user to a screen where permissions can be granted, after a dialog explains why. The
 * storage and camera variants fill in text and call showPermissionDialog, which builds the dialog
 * through buildDialog. Its positive button opens the MIUI permission editor on MIUI devices or the
 * system app-details screen otherwise, launched from the fragment when one is given, else from the
 * activity. Every launch uses request code 1001, so the caller's onActivityResult can recheck
 * permissions on return.
 */
package com.selretix.bitcoindog.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selretix.bitcoindog.util.DeviceUtils;
import com.selretix.blockdog.R;

public class PermissionHelper {

    public static void openAppSettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + fragment.getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Starting from the fragment rather than its activity delivers the 1001 result to the
        // fragment's own onActivityResult.
        fragment.startActivityForResult(intent, 1001);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openPermissionEditor(Fragment fragment) {
        try {
            // Targets a vendor activity by explicit component; if the device lacks it,
            // startActivityForResult throws and the catch falls back to the standard app-details
            // screen.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            localIntent.putExtra("extra_pkgname", fragment.getActivity().getPackageName());
            fragment.startActivityForResult(localIntent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(fragment);
        }
    }

    public static void openPermissionEditor(Activity activity) {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            localIntent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivityForResult(localIntent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(activity);
        }
    }

    /**
     * The activity is required because it supplies the strings and hosts the dialog; fragment may
     * be null, and finish decides whether cancelling closes the screen.
     */
    public static void showStoragePermissionDialog(Activity activity, Fragment fragment, boolean finish) {
        showPermissionDialog(activity, fragment,
                activity.getString(R.string.dialog_permissions_tips),
                activity.getString(R.string.dialog_permissions_ask_sdcard_message),
                activity.getString(R.string.dialog_to_set),
                activity.getString(R.string.dialog_cancel),
                finish);
    }

    public static void showCameraPermissionDialog(Activity activity, Fragment fragment, boolean finish){
        showPermissionDialog(activity,fragment,
                activity.getString(R.string.dialog_permissions_tips),
                activity.getString(R.string.dialog_permissions_ask_cammer),
                activity.getString(R.string.dialog_to_set),
                activity.getString(R.string.dialog_cancel),
                finish);
    }

    /**
     * In both callbacks a non-null fragment takes priority over activity, so the settings launch
     * and the finish go through the fragment's host when it is set.
     */
    private static void showPermissionDialog(final Activity activity, final Fragment fragment, String title, String content, String positiveStr, String negativeStr, final boolean finish) {
        buildDialog(activity, title, content, positiveStr, negativeStr, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (fragment != null) {
                    // DeviceUtils.isMiui selects the vendor editor, which still falls back to app
                    // settings if it cannot be started.
                    if (DeviceUtils.isMiui()) {
                        openPermissionEditor(fragment);
                    } else {
                        openAppSettings(fragment);
                    }
                } else {
                    if (DeviceUtils.isMiui()) {
                        openPermissionEditor(activity);
                    } else {
                        openAppSettings(activity);
                    }
                }
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The dialog is dismissed first, then the host is finished when finish is true, so
                // a screen that cannot work without the permission closes rather than staying open
                // without it.
                dialog.dismiss();
                if (finish) {
                    if (fragment != null) {
                        fragment.getActivity().finish();
                    } else {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * canceledOnTouchOutside(true) is set before the callbacks; onPositive and onNegative are
     * wired to the positive and negative buttons in that order.
     */
    public static MaterialDialog buildDialog(Activity activity, String title, String content, String positiveStr, String negativeStr, MaterialDialog.SingleButtonCallback onPositive, MaterialDialog.SingleButtonCallback onNegative) {
        // Builder.show() both creates and displays the dialog, so the caller gets an already
        // visible MaterialDialog back and need not call show again.
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(positiveStr)
                .negativeText(negativeStr)
                .canceledOnTouchOutside(true)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .show();
    }
}
