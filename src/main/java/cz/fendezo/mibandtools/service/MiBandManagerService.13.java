package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;

public class MiBandManagerService extends Service {

    private Event bandCommandHelper;
    private final LocalBinder binder;

    /**
     * Shared components stop before the helper they were started with. Nulling the fields lets a
     * repeated call skip managers that are already stopped.
     */
    public void releaseResources() {
        Channels.primary.stop();
        Channels.secondary.shutdown();
        EventDispatcher.stop();
        EventRecorder.stop();

        if (bandCommandHelper != null) {
            bandCommandHelper.stop(false, false);
            bandCommandHelper = null;
        }
        if (handler != null) {
            handler.stop();
            handler = null;
        }
    }

    public void startManagers() {
        (bandCommandHelper = new Event(getApplicationContext())).start();

        (handler = new ServiceHandler(getApplicationContext(), HandlerConfig.PRIMARY,
                HandlerConfig.SECONDARY, activeDevices)).start();

        // The channels, dispatcher and recorder all receive the helper created above, so it must
        // exist and be started before these calls.
        Channels.primary.start(bandCommandHelper);
        Channels.secondary.init(bandCommandHelper);
        EventDispatcher.start(bandCommandHelper);
        EventRecorder.start(bandCommandHelper);

        // Refresh the home screen widget after 5 seconds
        MiBandToolsWidget.postRefresh(this, 5000);

        ServiceState.getInstance().setRunning(false);
        ServiceState.getInstance().setPending(false);
        ServiceState.getInstance().setActive(false);
        ServiceState.getInstance().reset();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
