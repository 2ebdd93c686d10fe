package cz.fendezo.mibandtools.service;

public class ActiveDeviceSet {

    /**
     * Told when the band becomes reachable (fresh) or changes, and when it is gone.
     */
    public interface Callback {
        void onDeviceChanged(int deviceId, boolean fresh);

        void onDeviceRemoved(int deviceId);
    }
}
