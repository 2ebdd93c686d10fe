package base;

import android.app.Application;

/**
 * The app's Application class derives from this one.
 */
public abstract class BaseApplication extends Application {
}
