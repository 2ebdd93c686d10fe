/*
 * Configuration screen for a single app widget. onCreate reads the widget id from the launching
 * intent, loads that widget's stored settings or creates new ones, and shows a WidgetController
 * fragment for them. When the screen finishes, the controller is disposed and the settings are
 * stored and saved. The activity then returns the id as its result and broadcasts an update for
 * that widget alone.
 */
package cz.fendezo.mibandtools.widgetapp;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import activity.AmazfitBaseActivity;

import app.BandApp;

import widget.WidgetSettings;
import widget.WidgetController;

public class MiBandToolsWidgetActivity extends AmazfitBaseActivity {
    private WidgetSettings widgetState;

    private WidgetController controller;

    @Override
    public void finish() {
        // The controller is null only when onCreate gave up for lack of an id, so the canceled
        // result stands and nothing is stored.
        if (controller != null) {
            controller.dispose();

            // The old entry for this id is removed before the current state is saved, and then the
            // whole widget collection is written out.
            BandApp.getInstance().deleteWidgetSettings(widgetState.getAppWidgetId());
            BandApp.getInstance().saveWidgetSettings(widgetState);
            BandApp.getInstance().saveWidgets();

            setResult(RESULT_OK, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetState.getAppWidgetId()));

            sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, MiBandToolsWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetState.getAppWidgetId() }));
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // saved state is deliberately not restored
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if (getIntent().getExtras() != null) {
            // A missing extra yields 0, which is treated as no widget.
            int appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

            if (appWidgetId != 0) {
                widgetState = BandApp.getInstance().getWidgetSettings(appWidgetId);

                if (widgetState == null) {
                    widgetState = new WidgetSettings(appWidgetId);
                }
            }
        }

        if (widgetState == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        controller = new WidgetController(widgetState);

        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, controller).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home button enabled above, is handled as a back press.
        onBackPressed();
        return true;
    }
}
