/*
 * Shows a watch face preview page in a WebView inside a dialog, and lets the user install the face
 * on the band, add it to favorites or share its image. showDialog builds the dialog and wires its
 * buttons: install downloads the face bytes and hands them on as a local "write" broadcast, and
 * the neutral button marks a favorite or shares the image. A local broadcast receiver keeps the
 * install button enabled only while the band is ready. The dialog and context fields are shared by
 * all of these, and unregister must be called once the client is no longer used.
 */
package cz.fendezo.mibandtools.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.BandDevice;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.WatchFace;
import settings.AppSettings;
import util.BroadcastHelper;
import util.ToastUtils;

@SuppressLint({"CheckResult", "ClickableViewAccessibility"})
public class WatchFaceWebViewClient extends WebViewClient {

    // Set by the constructor and cleared by unregister, after which showDialog does nothing.
    private Context context;
    // The single dialog now open, or null; replaced by showDialog and cleared after a successful
    // install.
    private MaterialDialog dialog;

    // Runs on band status and progress broadcasts, and once by hand before each dialog is shown.
    // It uses the outer context, not the one passed in, so it tolerates null arguments.
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (dialog != null) {
                    final View positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
                    if (positiveButton != null) {
                        // Outside the main activity the icon check is skipped and counts as shown,
                        // so only band readiness decides.
                        final boolean isBluetoothIconShown = WatchFaceWebViewClient.this.context instanceof MiBandToolsActivity ? ((MiBandToolsActivity) WatchFaceWebViewClient.this.context).isBluetoothIconShown() : true;
                        positiveButton.setEnabled(isBluetoothIconShown && BandDevice.getInstance().isReady());
                    }
                }
            } catch (Throwable t) {
            }
        }
    };

    // Picasso holds a target weakly: it is kept here while the image loads, or it may be collected
    // and the share never happen.
    private Target shareTarget;

    // Registers the status receiver with the local broadcast manager for the two band actions;
    // unregister removes it.
    public WatchFaceWebViewClient(final Context context) {
        this.context = context;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("miband_status");
        filter.addAction("miband_progress");
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, filter);
    }

    // Returning true reports the long press as handled, so the WebView's own long-press handling
    // does not run.
    private static boolean consumeLongClick(final View v) {
        return true;
    }

    // With watchFace set and the face not yet a favorite, the first tap adds it and relabels the
    // button to share, and a second tap shares. Otherwise every tap shares.
    private void showWatchFaceAction(final boolean watchFace, final WatchFace fragment, final MaterialDialog dialog, final DialogAction which) {
        if (watchFace && !AppSettings.getInstance().isFavorite(fragment.getWatchFaceId())) {
            AppSettings.getInstance().addFavorite(fragment.getWatchFaceId());
            ToastUtils.show(context, R.string.watchface_favorite_added, false);
            dialog.getActionButton(DialogAction.NEUTRAL).setText(R.string.watchface_share);
        } else {
            Picasso.get()
                    .load(fragment.getImageUrl())
                    .into(shareTarget = new Target() {
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }

                        @Override
                        public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
                            ToastUtils.show(context, R.string.no_internet_connection_or_timeout, true);
                        }

                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                            try {
                                // The bitmap is written to the cache under the given prefix; a
                                // null file means nothing is shared.
                                final File file = BroadcastHelper.saveBitmapToCache(context, "WatchFace-", bitmap);
                                if (file != null) {
                                    BroadcastHelper.shareFile(context, file, "image/*", R.string.watchface_share, context.getString(R.string.watchface_share_extra_text, "http://watchfaces.example/?" + fragment.getWatchFaceId()));
                                }
                            } catch (Throwable t) {
                            }
                        }
                    });
        }
    }

    // The button is disabled and relabelled during the download, so it cannot start a second one.
    private void setupWatchFaceInstall(final WatchFace fragment, final MaterialDialog dialog, final DialogAction which) {
        final MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
        if (positiveButton != null) {
            positiveButton.setEnabled(false);
            positiveButton.setText(R.string.please_wait);
        }
        // The download runs on the io scheduler, and results come back on the main thread because
        // both handlers touch views.
        WatchFace.getApi()
                .download(fragment.getWatchFaceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        firmwareBytes -> onFirmwareLoaded(fragment, positiveButton, firmwareBytes),
                        error -> onInstallError(positiveButton, error));
    }

    private void onFirmwareLoaded(final WatchFace fragment, final MDButton positiveButton, final byte[] firmwareBytes) {
        // A null or empty download sends nothing, leaves the dialog open and says so.
        if (firmwareBytes != null && firmwareBytes.length > 0) {
            // With automatic favorites on, every installed face is also added to favorites.
            if (AppSettings.getInstance().isAutomaticFavorites()) {
                AppSettings.getInstance().addFavorite(fragment.getWatchFaceId());
            }
            // The bytes go out as a local broadcast flagged as firmware, and the dialog closes
            // only after that send.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("write").putExtra("firmware", true).putExtra("bytes", firmwareBytes));
            dialog.dismiss();
            dialog = null;
        } else {
            onInstallError(positiveButton, null);
        }
    }

    // Also used for an empty download with a null error; it restores the install label so the user
    // can retry.
    private void onInstallError(final MDButton positiveButton, final Throwable error) {
        ToastUtils.show(context, R.string.no_internet_connection_or_timeout, true);
        if (positiveButton != null) {
            positiveButton.setEnabled(true);
            positiveButton.setText(R.string.watchface_install);
        }
    }

    // Lifting a finger closes the dialog and consumes the event. Other events return false, so the
    // WebView still gets them.
    private boolean onWebViewTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    // Safe to call more than once, because the null context stops a second unregister.
    public void unregister() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
            context = null;
        }
    }

    public void showDialog(final WatchFace fragment, final boolean watchFace) {
        if (context != null && fragment != null) {
            // Only one dialog exists at a time, so an open one is dismissed before a new one is
            // built.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            final MaterialDialog watchFaceDialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.widget_webview, false)
                    .cancelable(true)
                    .autoDismiss(false)
                    .positiveText(R.string.watchface_install)
                    .onPositive((dialog, which) -> setupWatchFaceInstall(fragment, dialog, which))
                    .neutralText(!watchFace || AppSettings.getInstance().isFavorite(fragment.getWatchFaceId()) ? R.string.watchface_share : R.string.watchface_favorite)
                    .onNeutral((dialog, which) -> showWatchFaceAction(watchFace, fragment, dialog, which))
                    .build();
            dialog = watchFaceDialog;
            if (dialog != null && dialog.getCustomView() != null) {
                try {
                    final WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.webview);
                    webView.setLongClickable(false);
                    webView.setOnLongClickListener(WatchFaceWebViewClient::consumeLongClick);
                    webView.setHapticFeedbackEnabled(false);
                    webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));
                    webView.loadUrl(fragment.getWatchFaceUrl());
                    // Makes this object the page's client, so the error handler below applies to
                    // it.
                    webView.setWebViewClient(this);
                    if (dialog.getWindow() != null) {
                        // The dialog is widened for a band that takes watch faces (second
                        // generation on)
                        final float weight = !BandDevice.getInstance().isSupported() ? 0.5f : 0.75f;
                        // For example, on a 1080 px wide display the dialog is 540 px wide when
                        // the band is unsupported and 810 px when supported.
                        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * weight), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                } catch (Throwable t) {
                }
                // Sets the install button's enabled state from the current band status before the
                // first broadcast arrives.
                statusReceiver.onReceive(null, null);
                dialog.show();
            }
        }
    }

    // Passing false means the neutral button always shares and never offers a favorite.
    public void showWatchFace(final WatchFace watchFaceFragment) {
        showDialog(watchFaceFragment, false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Replaces a failed page, not one of its images or scripts, with a blank one so no error
        // page stays visible.
        if (request.isForMainFrame()) view.loadUrl("about:blank");
        // The superclass is still called after the blank page is loaded.
        super.onReceivedError(view, request, error);
    }
}
