/*
 * Works out which Android runtime permissions the app needs and walks the user through granting
 * them. getRequiredPermissions builds a permission list from a DeviceConfig. requestPermissions
 * checks a list against the application context and, if any are missing, stores the callback in
 * the static PermissionActivity.pendingCallback and starts the translucent PermissionActivity.
 * That activity asks the system, may show a rationale or settings dialog built from
 * PermissionOptions and permission group labels, and finishes by calling onGranted or onDenied on
 * the stored callback. Because one static slot holds the callback, a second request made before
 * the activity finishes replaces the first one's callback.
 */
package cz.fendezo.mibandtools.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import config.DeviceConfig.ButtonAction;
import config.DeviceConfig.WidgetType;

import config.DeviceConfig.AppEntry;
import config.DeviceConfig.Entry;
import config.DeviceConfig.PhoneEntry;

import config.DeviceConfig.Page;
import config.DeviceConfig.Widget;

import config.DeviceConfig;

import activity.AmazfitBaseActivity;

/**
 * Permissions of app.
 */
public class PermissionUtils {

    /**
     * Each of these three constants is null below the SDK level it checks; addPermissions and
     * hasPermissions skip null entries, so the arrays below that contain them still work on older
     * devices.
     */
    public static final String BODY_SENSORS = android.os.Build.VERSION.SDK_INT >= 20 ? "android.permission.BODY_SENSORS" : null;
    public static final String ANSWER_PHONE_CALLS = android.os.Build.VERSION.SDK_INT >= 26 ? "android.permission.ANSWER_PHONE_CALLS" : null;
    public static final String READ_CALL_LOG = android.os.Build.VERSION.SDK_INT >= 28 ? "android.permission.READ_CALL_LOG" : null;
    public static final String SEND_SMS = "android.permission.SEND_SMS";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String[] PHONE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            ANSWER_PHONE_CALLS,
            Manifest.permission.CALL_PHONE,
            READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS
    };
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Same as PHONE_PERMISSIONS without READ_CALL_LOG.
     */
    public static final String[] CONTACT_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            ANSWER_PHONE_CALLS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Turns permission names into at most two bold HTML pieces used as format arguments: labels A,
     * B, C become {"<b>A</b>, <b>B</b>", "<b>C</b>"}, and a single label stays one element, so
     * callers pick the plural string when the result has more than one element. With no package
     * manager or an empty list it returns one empty string.
     */
    private static CharSequence[] getPermissionLabels(List<String> permissions) {
        PackageManager pm = MiBandToolsApplication.getAppContext() == null ? null : MiBandToolsApplication.getAppContext().getPackageManager();
        if (pm == null || permissions.isEmpty()) {
            return new CharSequence[]{""};
        }

        List<CharSequence> labels = new ArrayList<>();
        for (String perm : permissions) {
            CharSequence label = perm;
            try {
                // Uses the localized label of the permission's group, so two permissions in one
                // group give the same label, and the duplicate is dropped below.
                label = pm.getPermissionGroupInfo(
                        pm.getPermissionInfo(perm, 0).group, 0)
                        .loadLabel(pm);
            } catch (Throwable t) {
                // When the lookup throws, falls back to the last dotted segment, e.g.
                // "android.permission.SEND_SMS" becomes "SEND_SMS"; a null permission leaves the
                // label null and is skipped.
                if (label != null && perm.contains(".")) {
                    label = perm.substring(perm.lastIndexOf(".") + 1);
                }
            }
            if (label != null) {
                label = "<b>" + label + "</b>";
                if (!labels.contains(label)) {
                    labels.add(label);
                }
            }
        }

        if (labels.isEmpty()) {
            return new CharSequence[]{""};
        } else if (labels.size() == 1) {
            return new CharSequence[]{labels.get(0)};
        } else {
            return new CharSequence[]{TextUtils.join(", ", labels.subList(0, labels.size() - 1)), labels.get(labels.size() - 1)};
        }
    }

    public static void requestPermission(String permission, PermissionOptions options, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, options, callback);
    }

    /**
     * Always uses the application context, which is why the activity is started with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void requestPermissions(String[] permissions, PermissionOptions options, PermissionCallback callback) {
        requestPermissionsInternal(MiBandToolsApplication.getAppContext(), permissions, options, callback);
    }

    private static void requestPermissionsInternal(Context context, String[] permissions, PermissionOptions options, PermissionCallback callback) {
        // In any of these cases it returns without calling the callback at all.
        if (context == null || permissions == null || permissions.length == 0 || callback == null) {
            return;
        }

        // Below Marshmallow permissions are granted at install time, so the callback fires at
        // once.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            boolean hasAll = true;
            for (String p : permissions) {
                if (!hasPermissions(p)) {
                    hasAll = false;
                    break;
                }
            }
            if (hasAll) {
                callback.onGranted();
                // Clears any callback left from an earlier request so a running PermissionActivity
                // cannot report to it.
                PermissionActivity.pendingCallback = null;
            } else {
                // The callback cannot travel in the intent, so it is handed to the activity
                // through this static field; options can, because PermissionOptions is
                // Serializable.
                PermissionActivity.pendingCallback = callback;
                context.startActivity(new Intent(context, PermissionActivity.class).putExtra("permissions", permissions).putExtra("options", options).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Returns true when there is no context, nothing to check, or the device is below Marshmallow;
     * null entries (version-gated constants on older SDKs) are ignored.
     */
    public static boolean hasPermissions(String... permissions) {
        if (MiBandToolsApplication.getAppContext() == null || permissions == null || permissions.length == 0) {
            return true;
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String p : permissions) {
            if (p != null && ContextCompat.checkSelfPermission(MiBandToolsApplication.getAppContext(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * The condition lets callers gate a group inline; null entries are dropped.
     */
    private static void addPermissions(Set<String> set, boolean condition, String... permissions) {
        if (set != null && permissions != null && condition) {
            for (String p : permissions) {
                if (p != null) {
                    set.add(p);
                }
            }
        }
    }

    public static String[] getRequiredPermissions(DeviceConfig device) {
        // The LinkedHashSet keeps first-insertion order and removes overlaps, e.g. READ_CONTACTS,
        // which appears in both PHONE_PERMISSIONS and CONTACT_PERMISSIONS, is returned once.
        Set<String> permissions = new LinkedHashSet<>();

        try {
            addPermissions(permissions, false, STORAGE_PERMISSIONS);

            if (!device.activeDevices().isEmpty()) {
                for (Entry entry : device.activeDevices()) {
                    // Every entry is cast to AppEntry; an entry of another type throws and ends
                    // collection through the catch below.
                    AppEntry d = (AppEntry) entry;
                    if (d.getStatus() == AppEntry.ENABLED
                            && d.isContact("contact", "initials")) {
                        addPermissions(permissions, true, Manifest.permission.READ_CONTACTS);
                        break;
                    }
                }
            }

            // Any phone entry adds the whole phone group; SEND_SMS is added only when one of the
            // entries' three info strings starts with "4".
            if (!device.gatt().isEmpty()) {
                addPermissions(permissions, true, PHONE_PERMISSIONS);
                for (PhoneEntry p : device.gatt()) {
                    if ((p.getDeviceInfo() != null && p.getDeviceInfo().startsWith("4"))
                            || (p.getDeviceInfo2() != null && p.getDeviceInfo2().startsWith("4"))
                            || (p.getDeviceInfo3() != null && p.getDeviceInfo3().startsWith("4"))) {
                        addPermissions(permissions, true, SEND_SMS);
                        break;
                    }
                }
            }

            if (device.commandQueue() != null && device.commandQueue().getPages() != null) {
                // The label lets the first contact button on any page end the scan of all pages.
                pages:
                for (Page page : device.commandQueue().getPages()) {
                    for (Widget widget : page.getItems(WidgetType.BUTTON)) {
                        if (widget.getWidgetAction().matches(ButtonAction.CONTACT)) {
                            addPermissions(permissions, true, CONTACT_PERMISSIONS);
                            break pages;
                        }
                    }
                }
            }

            // BODY_SENSORS is added only when the required flags ask for it and the SDK is 20 or
            // higher, since the constant is null otherwise.
            addPermissions(permissions, device.getRequiredFlags().getPermissionFlags(), BODY_SENSORS);

        } catch (Throwable t) {
            // return what was collected so far
        }

        // Returns an empty array when nothing was collected.
        return permissions.toArray(new String[]{});
    }

    /**
     * Dialog resources passed to PermissionActivity inside the intent; zero means unset for each
     * id, and the setters return this so calls chain.
     */
    public static class PermissionOptions implements Serializable {
        private int iconRes;
        private int titleRes;
        private int messageRes;
        private boolean customValues;

        public PermissionOptions setIcon(int icon) {
            this.iconRes = icon;
            return this;
        }

        public PermissionOptions setTitle(int title) {
            this.titleRes = title;
            return this;
        }

        public PermissionOptions setMessageRes(int message) {
            this.messageRes = message;
            return this;
        }

        public CharSequence titleRes(Context context) {
            // Falls back to the generic "permission required" title when no title was set.
            return context == null ? null : context.getText(titleRes == 0 ? R.string.permission_required_title : titleRes);
        }

        /**
         * Without a custom message and with denied permissions, the text is built from their group
         * labels; otherwise it is the custom message, or null when none was set or there is no
         * context.
         */
        public CharSequence messageRes(Context context, List<String> deniedPermissions) {
            if (context != null && messageRes == 0 && deniedPermissions != null && !deniedPermissions.isEmpty()) {
                CharSequence[] labels = getPermissionLabels(deniedPermissions);
                // The labels array is the format argument list: two elements fill the plural
                // string, one fills the singular.
                return Html.fromHtml(context.getString(labels.length > 1 ? R.string.permission_required_content : R.string.permission_required_content_singular, labels));
            } else {
                return context == null || messageRes == 0 ? null : context.getText(messageRes);
            }
        }

        public int getIcon(Context context) {
            // The default security icon is used when no icon was set.
            return iconRes == 0 ? R.drawable.ic_security_black_48dp : iconRes;
        }

        public boolean hasCustomValues() {
            // True when any of the three resource ids is nonzero; PermissionActivity shows its
            // rationale dialog only in that case.
            return iconRes != 0 || titleRes != 0 || messageRes != 0;
        }

        public PermissionOptions of(int iconRes, int titleRes, int messageRes) {
            return setIcon(iconRes).setTitle(titleRes).setMessageRes(messageRes);
        }
    }

    public interface PermissionCallback {

        /**
         * A callback that ignores results; returning true from shouldShowRationale means the
         * settings dialog is never offered, and PermissionActivity also hides the rationale cancel
         * button when this instance is pending.
         */
        PermissionCallback EMPTY = new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public boolean shouldShowRationale(List<String> permissions) {
                return true;
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        };

        void onGranted();

        /**
         * Called only when every denied permission had no rationale before or after the request;
         * returning false makes PermissionActivity offer the app-settings dialog.
         */
        boolean shouldShowRationale(List<String> permissions);

        /**
         * Receives the permissions still denied when the activity gives up.
         */
        void onDenied(List<String> permissions);
    }

    /**
     * Runs one request for the permissions in its intent and reports the outcome to
     * pendingCallback.
     */
    public static class PermissionActivity extends AmazfitBaseActivity {

        /**
         * Shared with requestPermissionsInternal; the overridden finish clears it, so the finish
         * helpers read it into a local first.
         */
        private static PermissionCallback pendingCallback;

        private String[] permissions;
        private PermissionOptions options;

        /**
         * Filled in onCreate with the permissions not yet granted, then rebuilt from the system's
         * grant results; it is what onDenied receives.
         */
        private List<String> deniedPermissions;
        /**
         * Permissions for which the system advised showing a rationale before this request.
         */
        private List<String> rationalePermissions;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Over the app's theme, which the base activity applies: no action bar, and the
            // screen below shows through behind the system's prompt (the manifest tells the
            // system the same).
            setTheme(R.style.Theme_Translucent);
            // Keeps taps outside the window from closing the activity mid-request.
            setFinishOnTouchOutside(false);

            final Intent intent = getIntent();
            // Without a permissions extra the overridden finish clears the pending callback, which
            // is then never called.
            if (intent == null || !intent.hasExtra("permissions")) {
                finish();
                return;
            }

            getWindow().setStatusBarColor(Color.TRANSPARENT);

            permissions = intent.getStringArrayExtra("permissions");
            options = (PermissionOptions) intent.getSerializableExtra("options");
            if (options == null) {
                options = new PermissionOptions();
            }

            deniedPermissions = new ArrayList<>();
            rationalePermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermissions(permission)) {
                    deniedPermissions.add(permission);
                    if (shouldShowRequestPermissionRationale(permission)) {
                        rationalePermissions.add(permission);
                    }
                }
            }

            // Everything was granted in the meantime, so the callback gets onGranted.
            if (deniedPermissions.isEmpty()) {
                finishWithoutResult();
                return;
            }

            // The explanatory dialog appears only if the system advises a rationale and the caller
            // supplied custom resources; its OK button triggers the same system request as the
            // direct branch.
            if (!rationalePermissions.isEmpty() && options.hasCustomValues()) {
                final PermissionActivity activity = this;
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title(options.titleRes(this))
                        .content(options.messageRes(this, deniedPermissions))
                        .iconRes(options.getIcon(this))
                        .limitIconToDefaultSize()
                        .positiveText(R.string.ok)
                        .onPositive((dialog, which) -> activity.requestAgain(dialog, which))
                        .cancelable(false)
                        .canceledOnTouchOutside(false);
                // the cancel button is only offered when someone waits for the result
                (pendingCallback != PermissionCallback.EMPTY
                        ? builder.negativeText(R.string.cancel)
                        .onNegative((dialog, which) -> activity.onRationaleCancelled(dialog, which))
                        : builder)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[]{}), 1000);
            }
        }

        @Override
        public void finish() {
            // Clearing here means a finished activity never leaves a callback behind for the next
            // request.
            pendingCallback = null;
            super.finish();
        }

        /**
         * The callback is read before finish nulls the field and called after it, so a callback
         * that starts a new request sets pendingCallback without having it wiped.
         */
        private void finishWithResult() {
            PermissionCallback temp = pendingCallback;
            finish();

            if (temp != null) {
                temp.onDenied(deniedPermissions);
            }
        }

        /**
         * Same order as finishWithResult, but reports success.
         */
        private void finishWithoutResult() {
            PermissionCallback temp = pendingCallback;
            finish();

            if (temp != null) {
                temp.onGranted();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as a denial of the list
            // gathered in onCreate.
            if (grantResults == null || grantResults.length == 0) {
                finishWithResult();
            } else {
                // Grant results line up by index with the permissions parameter, which shadows the
                // field.
                deniedPermissions.clear();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }

                if (deniedPermissions.isEmpty()) {
                    finishWithoutResult();
                } else {
                    List<String> finalDeniedPermissions = new ArrayList<>();
                    List<String> deniedPreviousPermissions = new ArrayList<>();
                    List<String> deniedNewPermissions = new ArrayList<>();
                    // A denied permission the system would still explain can be asked for again;
                    // one it would not goes to finalDeniedPermissions, and to
                    // deniedPreviousPermissions too if it had a rationale before this request.
                    for (String p : deniedPermissions) {
                        if (shouldShowRequestPermissionRationale(p)) {
                            deniedNewPermissions.add(p);
                        } else {
                            finalDeniedPermissions.add(p);
                            if (rationalePermissions.contains(p)) {
                                deniedPreviousPermissions.add(p);
                            }
                        }
                    }

                    // Example: READ_CONTACTS denied with no rationale before or after leaves both
                    // lists empty, so the settings dialog is offered if the callback's
                    // shouldShowRationale returns false.
                    if (deniedPreviousPermissions.isEmpty() && deniedNewPermissions.isEmpty()) {
                        PermissionCallback temp = pendingCallback;
                        if (temp != null && !temp.shouldShowRationale(finalDeniedPermissions) && !options.customValues) {
                            final CharSequence[] labels = PermissionUtils.getPermissionLabels(finalDeniedPermissions);
                            final PermissionActivity activity = this;
                            new MaterialDialog.Builder(this)
                                    .title(R.string.permission_required_title)
                                    .content(Html.fromHtml(getString(labels.length > 1 ? R.string.permission_required_settings_content : R.string.permission_required_settings_content_singular, labels)))
                                    .iconRes(R.drawable.ic_security_black_48dp)
                                    .limitIconToDefaultSize()
                                    .positiveText(R.string.navigation_settings)
                                    .onPositive((dialog, which) -> activity.openAppSettings(dialog, which))
                                    .negativeText(R.string.cancel)
                                    .onNegative((dialog, which) -> activity.onSettingsCancelled(dialog, which))
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .show();
                        } else {
                            // Here the activity closes without calling onGranted or onDenied.
                            finish();
                        }
                    } else {
                        // Any permission that can still be asked for, or that just lost its
                        // rationale, ends with onDenied for the whole denied list.
                        finishWithResult();
                    }
                }
            }
        }

        /**
         * Declining the settings dialog reports the current denied list.
         */
        private void onSettingsCancelled(MaterialDialog dialog, DialogAction which) {
            finishWithResult();
        }

        /**
         * Declining the rationale dialog reports the permissions denied so far.
         */
        private void onRationaleCancelled(MaterialDialog dialog, DialogAction which) {
            finishWithResult();
        }

        /**
         * Opens this app's system details page; the result arrives in onActivityResult under
         * request code 2000.
         */
        private void openAppSettings(MaterialDialog dialog, DialogAction which) {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.getPackageName(), null)), 2000);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // After returning from settings the original permissions, options and callback go
            // through the whole request again, which either calls onGranted at once or starts a
            // new PermissionActivity.
            if (requestCode == 2000) {
                PermissionCallback temp = pendingCallback;
                if (temp != null) {
                    PermissionUtils.requestPermissions(permissions, options, temp);
                }
            }

            // Calls the base finish directly, so pendingCallback, possibly just set by the
            // repeated request, is not cleared.
            super.finish();
        }

        private void requestAgain(MaterialDialog dialog, DialogAction which) {
            // The rationale dialog's OK button asks the system again for every permission still
            // denied.
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[]{}), 1000);
        }
    }
}
