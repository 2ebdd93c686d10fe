/*
 * Bridges step readings from the band to any number of subscribers keyed by int id. onResult turns
 * each result into an int array of steps, distance and calories and pushes it into one shared
 * static subject. Each channel from addChannel subscribes to that subject, optionally sampled,
 * with a 90 second timeout that pings the service and resubscribes. start builds the band source,
 * whose subscribe enqueues a read and the enable commands on the Event connection. Disposing the
 * source through stop enqueues the disable commands, and removeChannel calls stop once the subject
 * has no observers left.
 */
package sources;

import android.content.Intent;
import android.util.SparseArray;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.concurrent.TimeUnit;

import cz.fendezo.mibandtools.service.Callback;
import cz.fendezo.mibandtools.service.RawCommand;
import cz.fendezo.mibandtools.service.BandProtocol;
import cz.fendezo.mibandtools.service.ReadRequest;
import io.reactivex.disposables.Disposable;
import cz.fendezo.mibandtools.service.ResultMap;
import io.reactivex.functions.Consumer;
import cz.fendezo.mibandtools.service.Event;
import cz.fendezo.mibandtools.service.CommandBatch;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import cz.fendezo.mibandtools.service.Utils;
import io.reactivex.schedulers.Schedulers;

public class StepsSource extends Callback implements ObservableOnSubscribe<String> {
	/**
	 * Shared by every channel and created lazily by addChannel or removeChannel; onResult drops
	 * results while it is still null.
	 */
	private static PublishSubject<int[]> stepsSubject;
	private static Disposable sourceChannel;
	/**
	 * Disposed entries stay here until removeChannel removes their id.
	 */
	private static SparseArray<Disposable> channels = new SparseArray<>();
	private Event connection;

	public StepsSource(Event connection) {
		super("steps");
		this.connection = connection;
	}

	/**
	 * True only if at least one stored channel is not yet disposed.
	 */
	public static boolean hasActiveChannel() {
		if (stepsSubject != null && channels.size() != 0) {
			for (int i = 0; i < channels.size(); i++) {
				if (channels.get(channels.keyAt(i)) != null) {
					if (!channels.get(channels.keyAt(i)).isDisposed()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void start(Event connection) {
		// Disposing the previous source runs its cancellable, if one was set, so that stream's
		// disable batch is queued.
		stop();
		sourceChannel = Observable.create(new StepsSource(connection))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe();
	}

	/**
	 * A live channel with the same id is disposed and replaced. An interval above 0 samples the
	 * stream, so 1000 passes at most the latest array of each second; 0 or less passes every
	 * array.
	 */
	public static Disposable addChannel(int id, Consumer<int[]> observer, int interval) {
		if (stepsSubject == null) {
			stepsSubject = PublishSubject.create();
		}
		Disposable channel = channels.get(id);
		if (channel != null && !channel.isDisposed()) {
			channel.dispose();
		}
		// This must run before the subscribe below, since after it the subject always has an
		// observer.
		if (!stepsSubject.hasObservers()) {
			MiBandManagerService.forwardStartCommand(new Intent("register").putExtra("steps", true).putExtra("observable", true));
		}

		Observable<int[]> stream = stepsSubject.subscribeOn(Schedulers.io());
		Disposable connectable = (interval > 0 ? stream.sample(interval, TimeUnit.MILLISECONDS) : stream)
				.timeout(90L, TimeUnit.SECONDS, Schedulers.io())
				.retry(e -> onEventError(e))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(observer)
				.share()
				.subscribe();

		// For a key below existing keys SparseArray.append acts like put, so any id order works.
		channels.append(id, connectable);
		return connectable;
	}

	/**
	 * Sends notify-disable for STEPS, plus an empty raw command 22 when the protocol is enabled
	 * and at version 7 or later.
	 */
	private void stopUpdates() {
		connection.enqueue(new CommandBatch()
				.sendCommand(new BandProtocol.Request(false, BandProtocol.STEPS, null, this))
				.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{})));
	}

	public static void restartIfNeeded(Event connection) {
		// Recreates the source on a new connection only while some channel is still live.
		if (connection != null && hasActiveChannel()) {
			start(connection);
		}
	}

	public static boolean hasChannel(int id) {
		// True for any stored id, even when its channel is already disposed.
		return channels.get(id) != null;
	}

	// Retry condition for timed-out step updates: pings the service when possible and always retries.
	private static boolean onEventError(Throwable throwable) {
		if (MiBandToolsApplication.getManagerService() != null) {
			MiBandManagerService.sendCommand("ping");
		}
		return true;
	}

	public static void stop() {
		Disposable channel = sourceChannel;
		if (channel != null && !channel.isDisposed()) {
			sourceChannel.dispose();
		}
		sourceChannel = null;
	}

	public static void removeChannel(int id) {
		if (stepsSubject == null) {
			stepsSubject = PublishSubject.create();
		}
		Disposable event = channels.get(id);
		if (event != null && !event.isDisposed()) {
			event.dispose();
		}
		channels.remove(id);
		// Once no channel subscribes, the band source is stopped as well.
		if (!stepsSubject.hasObservers()) {
			stop();
		}
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) {
		// Reads the current value first, then enables notifications, then sends the version-gated
		// raw commands.
		connection.enqueue(new CommandBatch()
				.sendCommand(new ReadRequest(BandProtocol.STEPS, this))
				.sendCommand(new BandProtocol.Request(true, BandProtocol.STEPS, null, this))
				.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{3}))
				.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{})));
		StepsSource source = this;
		// Turn the band notifications off again once the stream is cancelled.
		emitter.setCancellable(() -> source.stopUpdates());
	}

	@Override
	public void onResult(ResultMap<String, String> data) {
		if (stepsSubject != null && Utils.isNumeric(data.get("steps"))) {
			// Results with non-numeric steps are dropped. Missing or non-numeric distance or
			// calories become 0, so steps "1200", distance "800" and calories "x" give {1200, 800,
			// 0}.
			int[] stepValues = new int[3];
			stepValues[0] = Integer.valueOf(data.get("steps")).intValue();
			stepValues[1] = Utils.isNumeric(data.get("distance")) ? Integer.valueOf(data.get("distance")).intValue() : 0;
			stepValues[2] = Utils.isNumeric(data.get("calories")) ? Integer.valueOf(data.get("calories")).intValue() : 0;
			stepsSubject.onNext(stepValues);
		}
	}
}
