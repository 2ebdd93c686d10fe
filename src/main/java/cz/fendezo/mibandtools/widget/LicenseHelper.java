/*
 * Detects whether known license-bypass packages are installed and shows a warning dialog about an
 * invalid license. Each detection method passes a fixed list of package names to
 * PackageChecker.isAnyInstalled and returns false when the context is null. The dialog text names
 * whichever tools were found, or falls back to a localized example when none are. Only the
 * dialog's positive button closes it, and that button then forwards the dismissal to an optional
 * listener.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import support.KnowledgeBase;
import util.PackageChecker;

public class LicenseHelper {

    /**
     * Reports true if either of the two package names is installed.
     */
    public static boolean isFreedomInstalled(Context context) {
        if (context == null) {
            return false;
        }

        return PackageChecker.isAnyInstalled(context, "cc.madkite.freedom", "cc.cz.madkite.freedom");
    }

    public static void showInvalidLicenseDialog(final Context context, final DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }

        // With autoDismiss, cancelable and canceledOnTouchOutside all false, nothing closes the
        // dialog on its own. Only the positive callback dismisses it, so pressing the neutral
        // button opens the help page and leaves the dialog showing.
        new MaterialDialog.Builder(context)
                .title(R.string.invalid_license_help_title)
                .content(context.getString(R.string.invalid_license_help_content, getPatcherNames(context)))
                .iconRes(R.drawable.ic_warning_black_48dp)
                .positiveText(R.string.ok)
                .neutralText(R.string.knowledge_base)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                        if (onDismissListener != null) {
                            // The listener is called directly here instead of being registered on
                            // the builder. It therefore fires only after the positive button, and
                            // receives this dialog.
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        KnowledgeBase.open(context, "http://help.example/knowledge_base/topics/invalid-license");
                    }
                })
                .show();
    }

    // Names of the installed license-bypass tools, or a generic example when none is found.
    private static String getPatcherNames(Context context) {
        if (context == null) {
            return "";
        }

        // Both checks run before branching so the case where both are found can be told apart. For
        // example, if only the second check matches, the method returns just that one name.
        final boolean isLuckyPatcherInstalled = isLuckyPatcherInstalled(context);
        final boolean isFreedomInstalled = isFreedomInstalled(context);

        if (isLuckyPatcherInstalled && isFreedomInstalled) {
            return "Lucky Patcher, Freedom";
        } else if (isLuckyPatcherInstalled) {
            return "Lucky Patcher";
        } else if (isFreedomInstalled) {
            return "Freedom";
        }

        // Used when neither group matched, so the content string still gets a generic example.
        return context.getString(R.string.invalid_license_help_content_example);
    }

    public static boolean isLuckyPatcherInstalled(Context context) {
        if (context == null) {
            return false;
        }

        // Returns true as soon as any one of these seven package names is installed.
        return PackageChecker.isAnyInstalled(context,
                "com.android.vending.billing.InAppBillingService.LUCK",
                "com.android.vending.billing.InAppBillingService.LOCK",
                "com.android.vending.billing.InAppBillingService.CLON",
                "com.android.vending.billing.InAppBillingService.CRAC",
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.android.vending.billing.InAppBillingService.COIN");
    }
}
