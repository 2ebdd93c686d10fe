/*
 * Sets up process-wide state when the application starts: dependency injection, logging, the Realm
 * default configuration with a schema migration, an error handler, and a binding to
 * MiBandManagerService. The application context and the bound service are kept in static fields so
 * other code can reach them through static getters. The service getter returns null until the
 * connection delivers a LocalBinder, and returns null again after a disconnect.
 */
package cz.fendezo.mibandtools;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;

import cz.fendezo.mibandtools.service.MiBandManagerService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import core.ApplicationComponent;
import core.Logging;

import reporting.ErrorReporter;

import base.BaseApplication;

import database.WatchFaceMigration;

public class MiBandToolsApplication extends BaseApplication {

    /**
     * Its onReceive takes no action on any broadcast.
     */
    public static class MiBandToolsApplicationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    /**
     * Written only by the service connection callbacks in onCreate.
     */
    private static MiBandManagerService managerService;
    private static Context appContext;

    public static MiBandManagerService getManagerService() {
        return managerService;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationComponent.get(this).inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, so the setup steps after it can already read it through getAppContext.
        appContext = getApplicationContext();

        ApplicationComponent.get(this).inject(this);

        Logging.setup(this);

        // Realm.init must run before the default configuration is set. Schema version 2 with
        // WatchFaceMigration upgrades databases stored under an older version.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(2L)
                .migration(new WatchFaceMigration())
                .build());

        // The discarding handler is installed only when reporting is disabled.
        if (!ErrorReporter.isEnabled()) {
            ErrorReporter.setHandler(MiBandToolsApplication::handleError);
        }

        bindService(
                new Intent(this, MiBandManagerService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        // A binder of any other type leaves managerService unchanged.
                        if (iBinder instanceof MiBandManagerService.LocalBinder) {
                            managerService = ((MiBandManagerService.LocalBinder) iBinder).getService();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        managerService = null;
                    }
                },
                BIND_AUTO_CREATE
        );
    }

    // Errors handed to this handler are ignored.
    private static void handleError(Throwable error) {
    }

}
