package sources;

import android.content.Intent;
import android.util.SparseArray;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.concurrent.TimeUnit;

import base.BaseSource;
import base.CommandRequest;
import base.NotifyRequest;
import base.ReadRequest;
import channel.Channel;
import collections.ValueMap;
import observer.StreamObserver;
import request.BandProfile;
import request.Connection;
import request.RequestBuilder;
import stream.Callback;
import stream.DataStream;
import stream.StreamEmitter;
import subject.DataSubject;
import ui.UiThread;
import util.Extras;
import util.Prefs;
import workers.BackgroundThreads;

public class StepsSource extends BaseSource implements Callback<String> {
	private static DataSubject<int[]> stepsSubject;
	private static Channel sourceChannel;
	private static SparseArray<Channel> channels = new SparseArray<>();
	private Connection connection;

	public StepsSource(Connection connection) {
		super("steps");
		this.connection = connection;
	}

	public static boolean hasActiveChannel() {
		if (stepsSubject != null && channels.size() != 0) {
			for (int i = 0; i < channels.size(); i++) {
				if (channels.get(channels.keyAt(i)) != null) {
					if (!channels.get(channels.keyAt(i)).isClosed()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void start(Connection connection) {
		stop();
		sourceChannel = DataStream.create(new StepsSource(connection))
				.subscribeOn(BackgroundThreads.io())
				.observeOn(UiThread.main())
				.subscribe();
	}

	public static Channel addChannel(int id, StreamObserver<int[]> observer, int interval) {
		if (stepsSubject == null) {
			stepsSubject = DataSubject.create();
		}
		Channel channel = channels.get(id);
		if (channel != null && !channel.isClosed()) {
			channel.close();
		}
		if (!stepsSubject.hasObservers()) {
			MiBandManagerService.sendCommand(new Intent("register").putExtra("steps", true).putExtra("observable", true));
		}

		DataStream<int[]> stream = stepsSubject.subscribeOn(BackgroundThreads.io());
		Channel connectable = (interval > 0 ? stream.sample(interval, TimeUnit.MILLISECONDS) : stream)
				.timeout(90L, TimeUnit.SECONDS, BackgroundThreads.io())
				.retry(e -> onEventError(e))
				.observeOn(UiThread.main())
				.doOnEach(observer)
				.share()
				.subscribe();

		channels.append(id, connectable);
		return connectable;
	}

	private void stopUpdates() {
		connection.execute(new RequestBuilder()
				.add(new NotifyRequest(false, BandProfile.characteristic, null, this))
				.addIf(BandProfile.isSupported() && BandProfile.version >= 7, new CommandRequest(false, 22, new byte[]{})));
	}

	public static void restartIfNeeded(Connection connection) {
		if (connection != null && hasActiveChannel()) {
			start(connection);
		}
	}

	public static boolean hasChannel(int id) {
		return channels.get(id) != null;
	}

	// Retry condition for timed-out step updates: pings the service when possible and always retries.
	private static boolean onEventError(Throwable throwable) {
		if (Extras.isAvailable(MiBandToolsApplication.getAppContext())) {
			MiBandManagerService.sendAction("ping");
		}
		return true;
	}

	public static void stop() {
		Channel channel = sourceChannel;
		if (channel != null && !channel.isClosed()) {
			sourceChannel.close();
		}
		sourceChannel = null;
	}

	public static void removeChannel(int id) {
		if (stepsSubject == null) {
			stepsSubject = DataSubject.create();
		}
		Channel event = channels.get(id);
		if (event != null && !event.isClosed()) {
			event.close();
		}
		channels.remove(id);
		if (!stepsSubject.hasObservers()) {
			stop();
		}
	}

	@Override
	public void subscribe(StreamEmitter<String> emitter) {
		connection.execute(new RequestBuilder()
				.add(new ReadRequest(BandProfile.characteristic, this))
				.add(new NotifyRequest(true, BandProfile.characteristic, null, this))
				.addIf(BandProfile.isSupported() && BandProfile.version >= 7, new CommandRequest(false, 22, new byte[]{3}))
				.addIf(BandProfile.isSupported() && BandProfile.version >= 7, new CommandRequest(false, 22, new byte[]{})));
		StepsSource source = this;
		// Turn the band notifications off again once the stream is cancelled.
		emitter.setOnCancel(() -> source.stopUpdates());
	}

	@Override
	public void onData(ValueMap<String, String> data) {
		if (stepsSubject != null && Prefs.hasKey(data.get("steps"))) {
			int[] bufferList = new int[3];
			bufferList[0] = Integer.valueOf(data.get("steps")).intValue();
			bufferList[1] = Prefs.hasKey(data.get("distance")) ? Integer.valueOf(data.get("distance")).intValue() : 0;
			bufferList[2] = Prefs.hasKey(data.get("calories")) ? Integer.valueOf(data.get("calories")).intValue() : 0;
			stepsSubject.onNext(bufferList);
		}
	}
}
