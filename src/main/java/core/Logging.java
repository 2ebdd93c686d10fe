/*
 * setup replaces every handler on the root java.util.logging logger with one that writes each
 * record's message to the Android log, tagged with the package name.
 */
package core;

import android.content.Context;
import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Sends what is logged through java.util.logging to the system log, under the app's name.
 */
public class Logging {

    public static void setup(Context context) {
        final String tag = context.getPackageName();
        Logger root = Logger.getLogger("");
        // The existing handlers are removed first so that records stop reaching them and go only
        // to the Android log.
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // SEVERE and above map to ERROR, WARNING to WARN, and anything lower, such as INFO
                // or FINE, to INFO.
                int priority = record.getLevel().intValue() >= Level.SEVERE.intValue() ? Log.ERROR
                        : record.getLevel().intValue() >= Level.WARNING.intValue() ? Log.WARN : Log.INFO;
                Log.println(priority, tag, record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }
}
