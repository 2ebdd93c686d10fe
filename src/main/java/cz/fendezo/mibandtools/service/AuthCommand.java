package cz.fendezo.mibandtools.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.nio.charset.StandardCharsets;

import cz.fendezo.mibandtools.MiBandToolsApplication;

/**
 * Authenticates with the band's key: 0x01 and the key to pair, 0x02 and the key to log in.
 * With reportResult the screens hear whether the band took it, as an "auth" broadcast.
 */
public class AuthCommand extends Command {
    private final boolean reportResult;

    public AuthCommand(boolean pair, String key, boolean reportResult) {
        super(CommandFactory.CHARACTERISTIC_AUTH, authPayload(pair, key));
        this.reportResult = reportResult;
    }

    private static byte[] authPayload(boolean pair, String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[keyBytes.length + 1];
        payload[0] = (byte) (pair ? 0x01 : 0x02);
        System.arraycopy(keyBytes, 0, payload, 1, keyBytes.length);
        return payload;
    }

    @Override
    void execute(Event event) {
        boolean written = event.getConnection().write(characteristic, payload);
        if (reportResult) {
            LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext())
                    .sendBroadcast(new Intent("auth").putExtra("success", written));
        }
    }
}
