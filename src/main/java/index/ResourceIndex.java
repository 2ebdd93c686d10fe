/*
 * Collects one ConnectionResult and one label for each API key and settles a single pending map
 * once all keys have reported. The constructor seeds every key with a null result and counts the
 * distinct keys. Each register call stores its pair and lowers the count. At zero, the completion
 * is rejected with an AvailabilityException over all results if any result failed; otherwise it is
 * loaded with the labels.
 */
package index;

import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;

import async.Completion;
import async.Pending;
import collection.AuthOutcome;
import source.AvailabilityException;
import source.HasApiKey;

public final class ResourceIndex {

    /**
     * Keys still awaiting a register call.
     */
    private int STYLEABLE_ATTRS_04;

    private final Completion<Map<ApiKey<?>, String>> STYLEABLE_ATTRS_03 =
            new Completion<>();

    private final AuthOutcome<ApiKey<?>, String> STYLEABLE_ATTRS_02 = new AuthOutcome<>();

    private final AuthOutcome<ApiKey<?>, ConnectionResult> STYLEABLE_ATTRS_01
            = new AuthOutcome<>();

    /**
     * Set by any unsuccessful result and never cleared.
     */
    private boolean context = false;

    public ResourceIndex(Iterable<? extends HasApiKey<?>> iterable) {
        iterable.forEach(item -> {
            STYLEABLE_ATTRS_01.put(item.getKey(), null);
        });
        // Counting keySet entries means duplicate keys count once, e.g. A, A, B gives 2.
        STYLEABLE_ATTRS_04 = STYLEABLE_ATTRS_01.keySet().size();
    }

    public final void register(ApiKey<?> key, ConnectionResult value,
            String label) {
        STYLEABLE_ATTRS_01.put(key, value);
        STYLEABLE_ATTRS_02.put(key, label);
        STYLEABLE_ATTRS_04--;
        // value must be non-null, since isSuccess is called on it.
        if (!value.isSuccess()) {
            this.context = true;
        }
        // Once every key has reported, complete with either the failures or the labels
        if (STYLEABLE_ATTRS_04 == 0) {
            if (this.context) {
                final AvailabilityException holder = new AvailabilityException(
                        STYLEABLE_ATTRS_01);
                STYLEABLE_ATTRS_03.reject(holder);
            } else {
                STYLEABLE_ATTRS_03.load(STYLEABLE_ATTRS_02);
            }
        }
    }

    public final Set<ApiKey<?>> getKeys() {
        return STYLEABLE_ATTRS_01.keySet();
    }

    public final Pending<Map<ApiKey<?>, String>> getAttrMap() {
        return STYLEABLE_ATTRS_03.attrs();
    }
}
