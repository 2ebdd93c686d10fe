/*
 * A component contract: set a delegate, attach to a remote proxy, detach, and release.
 */
package helper;

import remote.RemoteProxy;

import component.Components;

import delegate.HelperDelegate;

public interface BackgroundHelper extends Components.Component {

    void setHelper(HelperDelegate helper);

    void attach(RemoteProxy proxy, boolean isMainContext);

    void detach();

    void release();
}
