package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import util.AppUtils;

import dialog.AlertDialogBuilder;
import dialog.ClickTarget;

public class LicenseHelper {

    public static boolean isFreedomInstalled(Context context) {
        if (context == null) {
            return false;
        }

        return AppUtils.isAnyInstalled(context, "cc.madkite.freedom", "cc.cz.madkite.freedom");
    }

    public static void showInvalidLicenseDialog(final Context context, final DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }

        // The dialog ignores back presses and outside touches and has no close button, so the
        // positive button is the only way out and the only path that reaches onDismissListener.
        new AlertDialogBuilder.Builder(context)
                .setTitle(R.string.invalid_license_help_title)
                .setMessage(context.getString(R.string.invalid_license_help_content, getPatcherNames(context)))
                .setIcon(R.drawable.ic_warning_black_48dp)
                .setHelpEnabled()
                .setPositiveButton(R.string.ok)
                .setNeutralButton(R.string.knowledge_base)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setShowCloseButton(false)
                .setPositiveListener(new AlertDialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(AlertDialogBuilder dialog, ClickTarget which) {
                        dialog.dismiss();

                        if (onDismissListener != null) {
                            // The caller's listener is invoked by hand with the dialog itself; a
                            // null listener is simply skipped.
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                })
                .setNeutralListener(new AlertDialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(AlertDialogBuilder dialog, ClickTarget which) {
                        // Does not dismiss, so the dialog stays open after the page opens.
                        AppUtils.openUrl(context, "http://help.example/knowledge_base/topics/invalid-license");
                    }
                })
                .show();
    }

    // Names of the installed license-bypass tools, or a generic example when none is found.
    private static String getPatcherNames(Context context) {
        if (context == null) {
            // Never reached from showInvalidLicenseDialog, which already returns on a null
            // context.
            return "";
        }

        // Both checks run before branching so that, when both tools are present, the message names
        // both.
        final boolean isLuckyPatcherInstalled = isLuckyPatcherInstalled(context);
        final boolean isFreedomInstalled = isFreedomInstalled(context);

        if (isLuckyPatcherInstalled && isFreedomInstalled) {
            return "Lucky Patcher, Freedom";
        } else if (isLuckyPatcherInstalled) {
            return "Lucky Patcher";
        } else if (isFreedomInstalled) {
            return "Freedom";
        }

        return context.getString(R.string.invalid_license_help_content_example);
    }

    public static boolean isLuckyPatcherInstalled(Context context) {
        // A null context counts as not installed.
        if (context == null) {
            return false;
        }

        return AppUtils.isAnyInstalled(context,
                "com.android.vending.billing.InAppBillingService.LUCK",
                "com.android.vending.billing.InAppBillingService.LOCK",
                "com.android.vending.billing.InAppBillingService.CLON",
                "com.android.vending.billing.InAppBillingService.CRAC",
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.android.vending.billing.InAppBillingService.COIN");
    }
}
