package sensor;

import android.content.Intent;
import android.util.SparseArray;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import util.Utils;

import device.ConnectedBand;

import reactive.DataStream;
import reactive.StreamEmitter;
import reactive.StreamSource;

import streams.BroadcastStream;

import handles.StreamHandle;

import callbacks.ValueHandler;

import operations.CharacteristicListener;
import operations.NotifyOperation;
import operations.WriteOperation;

import band.Event;
import band.Protocol;
import band.Transaction;

import workers.WorkerThreads;

import mainthread.UiThread;

import data.KeyValue;

public class SensorDataProvider extends CharacteristicListener implements StreamSource<String> {

    private static BroadcastStream<float[]> sensorStream;

    private static SparseArray<StreamHandle> subscriptions = new SparseArray<>();

    private static StreamHandle context;

    private Event event;

    public SensorDataProvider(Event event) {
        super("sensor");
        this.event = event;
    }

    private static boolean ignoreError(Throwable error) {
        Utils.reportError();
        return true;
    }

    public static void startCollecting(Event event) {
        // Releasing first leaves at most one collecting context running.
        releaseAll();
        context = DataStream.create(new SensorDataProvider(event))
                .runOn(WorkerThreads.background())
                .deliverOn(UiThread.scheduler())
                .start();
    }

    /**
     * This always asks for a retry and forwards the write command only while the app is ready.
     */
    private static boolean restartOnError(Throwable error) {
        if (Utils.isReady(MiBandToolsApplication.getContext())) {
            MiBandManagerService
                    .forwardStartCommand(new Intent("write")
                            .putExtra("sensor", true));
        }
        return true;
    }

    public static StreamHandle subscribe(int sensorId, ValueHandler<float[]> consumer, int intervalMs) {
        if (sensorStream == null) {
            sensorStream = BroadcastStream.create();
        }
        StreamHandle subscription = subscriptions.get(sensorId);
        if (subscription != null && !subscription.isReleased()) {
            subscription.release();
        }
        // The register command goes out only when no listener exists yet, which is checked before
        // the new subscription starts.
        if (!sensorStream.hasListeners()) {
            MiBandManagerService.forwardStartCommand(new Intent("register")
                    .putExtra("sensor", true));
        }
        final DataStream<float[]> stream = sensorStream.runOn(WorkerThreads.background());
        // An intervalMs of zero or less means no rate limit.
        final DataStream<float[]> limitedStream = intervalMs > 0
                ? stream.limitRate(intervalMs, TimeUnit.MILLISECONDS)
                : stream;
        // Both retry predicates always return true, so timeouts never end the stream. A 90 s
        // timeout first passes through restartOnError. retryAlways also resubscribes after errors
        // from the consumer.
        final StreamHandle newSubscription = limitedStream
                .timeout(90L, TimeUnit.SECONDS, WorkerThreads.background())
                .retryIf(e -> restartOnError(e))
                .timeout(240L, TimeUnit.SECONDS, WorkerThreads.background())
                .retryIf(e -> ignoreError(e))
                .deliverOn(UiThread.scheduler())
                .onEach(consumer)
                .retryAlways()
                .start();

        // Any earlier handle for the same id was released above and is replaced here.
        subscriptions.append(sensorId, newSubscription);
        return newSubscription;
    }

    public static void releaseAll() {
        if (context != null && !context.isReleased()) {
            context.release();
        }
        context = null;
    }

    /**
     * Determines if sensor data is subscribed for given sensor type.
     */
    public static boolean isSubscribed(int sensorId) {
        // A released handle that is still stored counts as subscribed here, unlike in
        // hasActiveSubscriptions.
        return subscriptions.get(sensorId) != null;
    }

    /**
     * Starts collecting and providing sensor data if there is at least one
     * active subscription.
     */
    public static void startIfIdle(Event event) {
        if (event != null && hasActiveSubscriptions()) {
            startCollecting(event);
        }
    }

    /**
     * Unsubscribes from the given {@code sensorId}.
     * When the sensor stream has no more listeners, the collecting is released.
     */
    public static void unsubscribe(int sensorId) {
        if (sensorStream == null) {
            sensorStream = BroadcastStream.create();
        }
        final StreamHandle subscription = subscriptions.get(sensorId);
        if (subscription != null && !subscription.isReleased()) {
            subscription.release();
        }

        subscriptions.remove(sensorId);

        if (!sensorStream.hasListeners()) {
            releaseAll();
        }
    }

    /**
     * Checks if there are any active subscriptions.
     */
    public static boolean hasActiveSubscriptions() {
        if (sensorStream == null || subscriptions.size() == 0) return false;

        for (int i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(subscriptions.keyAt(i)) != null
                    && !subscriptions.get(subscriptions.keyAt(i)).isReleased()) {
                return true;
            }
        }

        return false;
    }

    private void onTimeout(Long timeout) {
        this.event.execute(new Transaction(new WriteOperation(Protocol.controlPoint,
                Protocol.refreshCommand())));
    }

    private void disposeSubscription(StreamHandle subscription) {
        // The timer is released before notifications and the sensor are switched off.
        subscription.release();
        event.execute(new Transaction()
                .add(new NotifyOperation(false, Protocol.sensorData, Protocol.notifyValue(false), this))
                .add(new WriteOperation(Protocol.controlPoint, Protocol.sensorCommand(false))));
    }

    @Override
    public void subscribe(StreamEmitter<String> emitter) {
        event.execute(new Transaction()
                .add(new WriteOperation(Protocol.controlPoint, Protocol.sensorConfig(true, false, false)))
                .add(new WriteOperation(Protocol.controlPoint, Protocol.sensorConfig(true, false, true)))
                .add(new WriteOperation(Protocol.controlPoint, Protocol.sensorCommand(true)))
                .add(new NotifyOperation(true, Protocol.sensorData, Protocol.notifyValue(true), this)));
        // When the timer fires, onTimeout writes the refresh command.
        final StreamHandle timer = DataStream.timer(45L, TimeUnit.SECONDS)
                .runOn(WorkerThreads.background())
                .deliverOn(UiThread.scheduler())
                .onEach(l -> onTimeout(l))
                .retryAlways()
                .start();
        emitter.setOnCancel(() -> disposeSubscription(timer));
    }

    @Override
    public void applySettings(KeyValue<String, String> settings) {}

    @Override
    public void onCharacteristicChanged(Event source, UUID characteristic, byte[] data) {
        // Frames shorter than 8 bytes are dropped because bytes 2 to 7 are read below; nothing is
        // emitted while no band device or connection is set.
        if (characteristic == null || data == null || data.length < 8
                || ConnectedBand.device == null
                || ConnectedBand.connection == null) {
            return;
        }

        if (Protocol.bandVersion == 1) {
            final int value1 = ((data[2] & 0xFF) | ((data[3] & 0xFF) << 8)) & 0xFFF;
            final int value2 = ((data[4] & 0xFF) | ((data[5] & 0xFF) << 8)) & 0xFFF;
            final int value3 = ((data[6] & 0xFF) | ((data[7] & 0xFF) << 8)) & 0xFFF;
            // sign-extended 12 bit values
            final int signedValue1 = value1 - (((data[3] & 0x30) >> 4 == 0) ? 0 : 4096);
            final int signedValue2 = value2 - (((data[5] & 0x30) >> 4 == 0) ? 0 : 4096);
            final int signedValue3 = value3 - (((data[7] & 0x30) >> 4 == 0) ? 0 : 4096);
            // This is integer division before the float conversion, so it truncates toward zero:
            // -240 gives -60 and -241 also gives -60.
            final float x = signedValue1 / 4;
            final float y = signedValue2 / 4;
            final float z = signedValue3 / 4;

            sensorStream.emit(new float[]{x, y, z});
        } else if (data[0] == 0 || data[0] == 1) {
            // sign-extended 16 bit values
            final float x = ((data[2] & 0xFF) | ((data[3] & 0xFF) << 8)) << 16 >> 16;
            final float y = ((data[4] & 0xFF) | ((data[5] & 0xFF) << 8)) << 16 >> 16;
            final float z = ((data[6] & 0xFF) | ((data[7] & 0xFF) << 8)) << 16 >> 16;

            sensorStream.emit(new float[]{x, y, z});
        }
    }
}
