/*
 * Streams three-axis sensor readings from a connected band to per-sensor consumers. Callers attach
 * through the static subscribe, which hooks each consumer to one shared subject with optional
 * sampling, timeouts and retries. startIfIdle or startCollecting then runs an observable whose
 * subscription queues sensor start commands on an Event and whose cancellation queues stop
 * commands. Band packets reach onPacket, which decodes x, y and z according to the protocol
 * version and pushes them into the shared subject. All subscription state is static, and
 * unsubscribe ends collection once the subject has no observers left.
 */
package sensor;

import android.content.Intent;
import android.util.SparseArray;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import cz.fendezo.mibandtools.service.BandDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import cz.fendezo.mibandtools.service.Callback;
import cz.fendezo.mibandtools.service.BandProtocol;
import cz.fendezo.mibandtools.service.WriteCommand;

import cz.fendezo.mibandtools.service.Event;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.service.CommandBatch;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cz.fendezo.mibandtools.service.ResultMap;

/**
 * Each instance is both the packet callback for one collecting run and the source that starts and
 * cancels that run.
 */
public class SensorDataProvider extends Callback implements ObservableOnSubscribe<String> {

    /**
     * onPacket feeds this subject and each subscribe attaches to it; subscribe and unsubscribe
     * create it lazily.
     */
    private static PublishSubject<float[]> sensorStream;

    /**
     * Holds at most one disposable per sensorId; an entry stays until unsubscribe removes it.
     */
    private static SparseArray<Disposable> subscriptions = new SparseArray<>();

    /**
     * Disposing this runs the cancel action set in subscribe(ObservableEmitter), which queues the
     * stop commands.
     */
    private static Disposable collectingSubscription;

    private Event event;

    public SensorDataProvider(Event event) {
        super("sensor");
        this.event = event;
    }

    /**
     * Always returns true, so the retry that uses it resubscribes after every 240 s timeout.
     */
    private static boolean ignoreError(Throwable error) {
        return true;
    }

    public static void startCollecting(Event event) {
        // Releasing first cancels any earlier collecting run, so only one run is live.
        releaseAll();
        // The emitter never emits; the observable exists only for its subscribe side effect and
        // its cancel hook.
        collectingSubscription = Observable.create(new SensorDataProvider(event))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static boolean restartOnError(Throwable error) {
        // The write intent is forwarded only while the manager service exists, but the method
        // returns true either way, so the stream is always retried.
        if (MiBandToolsApplication.getManagerService() != null) {
            MiBandManagerService
                    .forwardStartCommand(new Intent("write")
                            .putExtra("sensor", true));
        }
        return true;
    }

    public static Disposable subscribe(int sensorId, Consumer<float[]> consumer, int intervalMs) {
        if (sensorStream == null) {
            sensorStream = PublishSubject.create();
        }
        Disposable subscription = subscriptions.get(sensorId);
        if (subscription != null && !subscription.isDisposed()) {
            // Disposing the old entry first means replacing the only consumer leaves the subject
            // with no observers, so the register intent below is sent again.
            subscription.dispose();
        }
        if (!sensorStream.hasObservers()) {
            MiBandManagerService.forwardStartCommand(new Intent("register")
                    .putExtra("sensor", true));
        }
        final Observable<float[]> stream = sensorStream.subscribeOn(Schedulers.computation());
        // With intervalMs 100, sample passes at most the latest reading from each 100 ms window. A
        // value of 0 or less passes every reading.
        final Observable<float[]> limitedStream = intervalMs > 0
                ? stream.sample(intervalMs, TimeUnit.MILLISECONDS)
                : stream;
        // Both retry predicates always return true, so timeouts never end the stream. A 90 s
        // timeout first passes through restartOnError. The last retry() also resubscribes after errors
        // from the consumer.
        final Disposable newSubscription = limitedStream
                .timeout(90L, TimeUnit.SECONDS, Schedulers.computation())
                .retry(e -> restartOnError(e))
                .timeout(240L, TimeUnit.SECONDS, Schedulers.computation())
                .retry(e -> ignoreError(e))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(consumer)
                .retry()
                .subscribe();

        subscriptions.append(sensorId, newSubscription);
        return newSubscription;
    }

    public static void releaseAll() {
        if (collectingSubscription != null && !collectingSubscription.isDisposed()) {
            collectingSubscription.dispose();
        }
        collectingSubscription = null;
    }

    /**
     * Determines if sensor data is subscribed for given sensor type.
     */
    public static boolean isSubscribed(int sensorId) {
        // Only checks for a stored entry, so this is true even if that disposable was disposed
        // without unsubscribe.
        return subscriptions.get(sensorId) != null;
    }

    /**
     * Starts collecting and providing sensor data if there is at least one
     * active subscription.
     */
    public static void startIfIdle(Event event) {
        // A null event or the absence of any undisposed subscription leaves collection stopped.
        if (event != null && hasActiveSubscriptions()) {
            startCollecting(event);
        }
    }

    /**
     * Unsubscribes from the given {@code sensorId}.
     * When the sensor stream has no more listeners, the collecting is released.
     */
    public static void unsubscribe(int sensorId) {
        // Creating the subject here keeps the hasObservers check below free of a null check.
        if (sensorStream == null) {
            sensorStream = PublishSubject.create();
        }
        final Disposable subscription = subscriptions.get(sensorId);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        subscriptions.remove(sensorId);

        // Collection stops only when the last attached observer is gone.
        if (!sensorStream.hasObservers()) {
            releaseAll();
        }
    }

    /**
     * Checks if there are any active subscriptions.
     */
    public static boolean hasActiveSubscriptions() {
        if (sensorStream == null || subscriptions.size() == 0) return false;

        for (int i = 0; i < subscriptions.size(); i++) {
            // Entries that are already disposed do not count as active.
            if (subscriptions.get(subscriptions.keyAt(i)) != null
                    && !subscriptions.get(subscriptions.keyAt(i)).isDisposed()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs once, 45 s after collection starts, and queues a stop write with the flag true on the
     * control characteristic.
     */
    private void onTimeout(Long timeout) {
        this.event.enqueue(new CommandBatch(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,
                CommandFactory.buildSensorStop(true))));
    }

    private void disposeSubscription(Disposable subscription) {
        // Disposing the timer keeps onTimeout from firing after collection is cancelled. The
        // queued false Request mirrors the true Request sent at start.
        subscription.dispose();
        event.enqueue(new CommandBatch()
                .sendCommand(new BandProtocol.Request(false, CommandFactory.CHARACTERISTIC_SENSOR_DATA, null, this))
                .sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL, CommandFactory.buildSensorStop(false))));
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // The three control writes go out in order before the data Request, which carries this
        // object as its callback so data packets reach onPacket.
        event.enqueue(new CommandBatch()
                .sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL, CommandFactory.buildSensor(true, false, false)))
                .sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL, CommandFactory.buildSensor(true, false, true)))
                .sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL, CommandFactory.buildSensorStop(true)))
                .sendCommand(new BandProtocol.Request(true, CommandFactory.CHARACTERISTIC_SENSOR_DATA, null, this)));
        final Disposable timer = Observable.timer(45L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> onTimeout(l))
                .retry()
                .subscribe();
        // The cancel action runs when collectingSubscription is disposed.
        emitter.setCancellable(() -> disposeSubscription(timer));
    }

    @Override
    public void onResult(ResultMap<String, String> settings) {}

    @Override
    public void onPacket(Event source, UUID characteristic, byte[] data) {
        // Each reading needs bytes 2 through 7 for the three 2-byte axes, so shorter packets are
        // dropped.
        if (characteristic == null || data == null || data.length < 8
                || !BandDevice.getInstance().isConnected()) {
            return;
        }

        if (BandProtocol.protocolVersion == 1) {
            final int value1 = ((data[2] & 0xFF) | ((data[3] & 0xFF) << 8)) & 0xFFF;
            final int value2 = ((data[4] & 0xFF) | ((data[5] & 0xFF) << 8)) & 0xFFF;
            final int value3 = ((data[6] & 0xFF) | ((data[7] & 0xFF) << 8)) & 0xFFF;
            // sign-extended 12 bit values
            final int signedValue1 = value1 - (((data[3] & 0x30) >> 4 == 0) ? 0 : 4096);
            final int signedValue2 = value2 - (((data[5] & 0x30) >> 4 == 0) ? 0 : 4096);
            final int signedValue3 = value3 - (((data[7] & 0x30) >> 4 == 0) ? 0 : 4096);
            // This is integer division before the float conversion, so -240 gives -60.0 and -241
            // also gives -60.0.
            final float x = signedValue1 / 4;
            final float y = signedValue2 / 4;
            final float z = signedValue3 / 4;

            sensorStream.onNext(new float[]{x, y, z});
        } else if (data[0] == 0 || data[0] == 1) {
            // sign-extended 16 bit values
            final float x = ((data[2] & 0xFF) | ((data[3] & 0xFF) << 8)) << 16 >> 16;
            final float y = ((data[4] & 0xFF) | ((data[5] & 0xFF) << 8)) << 16 >> 16;
            final float z = ((data[6] & 0xFF) | ((data[7] & 0xFF) << 8)) << 16 >> 16;

            // When the protocol version is not 1, packets whose first byte is neither 0 nor 1 are
            // ignored.
            sensorStream.onNext(new float[]{x, y, z});
        }
    }
}
