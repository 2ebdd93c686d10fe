package scheduling;

import android.content.Context;

/**
 * Something that rings or runs at a time of its own: schedule sets the wake-up alarm for its next
 * time.
 */
public interface Schedulable {
    void schedule(Context context);
}
