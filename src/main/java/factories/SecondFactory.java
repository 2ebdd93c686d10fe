/*
 * Builds a SecondComponent whenever the base factory's create hook is called, passing on the
 * caller's arguments.
 */
package factories;

import android.content.Context;
import android.os.Looper;

import events.Event2;

import core.Service;
import core.Components;

final class SecondFactory extends Components.BaseFactory {
    @Override
    public final Components.Component create(
            Context context, Looper looper, Event2 clientSettings, Object o,
            Service.Config config, Service.Callback callback) {
        // The extra Object argument o is dropped here and never reaches SecondComponent.
        return new SecondComponent(context, looper, clientSettings, config, callback);
    }
}
