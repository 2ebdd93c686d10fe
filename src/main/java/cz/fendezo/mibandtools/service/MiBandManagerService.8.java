package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class MiBandManagerService extends Service {

    private Handler handler = new Handler();
    private Runnable actionRunnable;

    private long lastUpdateTime;
    private String address = "";
    private boolean connected;
    // Holds a pending value (1..220) or a retry marker (221..223) while no value has arrived
    private int gatt;

    private Integer timeZoneOffset;

    private ProtocolHelper protocolHelper = new ProtocolHelper("heart_rate") {
        @Override
        public void handleParams(final ParamMap<String, String> params) {
            if (!ProtocolUtils.isEnabled(params.get("heart_rate"))) {
                if (App.getSettings().getCurrentUser().isSynced()) {
                    if (gatt > 0 && gatt < 221)
                    {
                        App.getSettings().getCurrentUser().saveHeartRate(MiBandManagerService.this, gatt, true);
                        gatt = 0;
                    }
                    else if (gatt < 223) {
                        // Advances the retry marker 0 to 221, 221 to 222, 222 to 223, sending one
                        // read per step, so at most three re-requests go out before it stops at
                        // 223.
                        gatt = (gatt >= 221) ? gatt + 1 : 221;
                        BandCommands.getInstance(MiBandManagerService.this).sendCommand(new Intent("read").putExtra("heart_rate", true).putExtra("continuous", false).putExtra("last_request", lastUpdateTime));
                    }
                }
                return;
            }
            if (!App.getSettings().getCurrentUser().hasPendingRequests() || lastUpdateTime == 0) {
                lastUpdateTime = System.currentTimeMillis();
            }
            // While bound, readings arriving more than 15 s from lastUpdateTime are dropped.
            if (App.getSettings().getCurrentUser().isBound() && Math.abs(lastUpdateTime - System.currentTimeMillis()) > 15000) {
                return;
            }
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm transactionRealm) {
                        // A missing or non-numeric value throws here; Realm cancels the
                        // transaction and the catch below drops the reading.
                        int value = Integer.valueOf(params.get("heart_rate"));
                        HeartRate heartRate;
                        if (lastUpdateTime > 0) {
                            // A reading 5 s or more after the last timestamp gets a fresh
                            // timestamp, so it becomes a new row instead of overwriting the older
                            // one.
                            if (connected && Math.abs(lastUpdateTime - System.currentTimeMillis()) >= 5000) {
                                lastUpdateTime = System.currentTimeMillis();
                            }
                            heartRate = transactionRealm.where(HeartRate.class).equalTo("timestamp", lastUpdateTime).findFirst();
                            if (App.getSettings().getCurrentUser().isSynced()) {
                                // Any nonzero gatt, including retry markers, counts as the second
                                // reading. The lower of it and the stored row is saved.
                                if (gatt > 0) {
                                    gatt = 0;
                                    if (heartRate != null && value > heartRate.getValue()) {
                                        App.getSettings().getCurrentUser().saveHeartRate(MiBandManagerService.this, heartRate.getValue(), true);
                                        // Returning here commits the transaction with the stored
                                        // row unchanged.
                                        return;
                                    } else {
                                        App.getSettings().getCurrentUser().saveHeartRate(MiBandManagerService.this, value, true);
                                    }
                                } else {
                                    // The first reading is kept pending and still written to the
                                    // row below, because there is no return.
                                    gatt = value;
                                    BandCommands.getInstance(MiBandManagerService.this).sendCommand(new Intent("read").putExtra("heart_rate", true).putExtra("continuous", false).putExtra("last_request", lastUpdateTime));
                                }
                            } else {
                                // Dampen implausible jumps against the latest reading of the past two minutes
                                RealmResults<HeartRate> previousHeartRates = transactionRealm.where(HeartRate.class)
                                        .lessThan("timestamp", lastUpdateTime)
                                        .greaterThan("timestamp", System.currentTimeMillis() - 120000)
                                        .sort("timestamp", Sort.DESCENDING)
                                        .findAll();
                                if (!previousHeartRates.isEmpty()) {
                                    HeartRate prev = previousHeartRates.first();
                                    if (value > prev.getValue()) {
                                        long absDiffInSeconds = Math.abs(System.currentTimeMillis() - prev.getTimestamp()) / 1000;
                                        // Only rising values are limited. Example: not connected,
                                        // previous reading 30 s ago, limit 30. From 46 to 90 s the
                                        // limit is 40, past 90 s it is 100, and connected it is
                                        // always 80.
                                        int acceptableMaxDiff = connected ? 80 : 40;
                                        if (!connected) {
                                            if (absDiffInSeconds <= 20) {
                                                acceptableMaxDiff = 25;
                                            } else if (absDiffInSeconds <= 45) {
                                                acceptableMaxDiff = 30;
                                            } else if (absDiffInSeconds > 90) {
                                                acceptableMaxDiff = 100;
                                            }
                                        }
                                        int posDiff = HeartRateFilter.isOutlier(value, prev.getValue());
                                        if (posDiff >= acceptableMaxDiff) {
                                            value = HeartRateFilter.average(prev.getValue(), 10);
                                        }
                                    }
                                }
                            }
                        } else {
                            heartRate = null;
                        }
                        if (heartRate == null) {
                            heartRate = transactionRealm.createObject(HeartRate.class);
                        }
                        heartRate.setTimestamp(lastUpdateTime);
                        heartRate.setValue(value);
                        // Unsynced users save every reading. Synced users save only through the
                        // paired read above.
                        if (!App.getSettings().getCurrentUser().isSynced()) {
                            App.getSettings().getCurrentUser().saveHeartRate(MiBandManagerService.this, value, false);
                        }
                    }
                });
            } catch (Throwable ignore) {
            }
        }
    };
}
