/*
 * Abstract API method base whose calls produce a Result subtype through a LoaderConnection.
 */
package loader;

import api.Result;
import api.LoaderHolder;

abstract class AbstractLoader<R extends Result> extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, LoaderConnection> {

    public AbstractLoader(LoaderHolder loaderClient) {
        // Every subclass is bound to LoaderConnection.Base.
        super(LoaderConnection.Base, loaderClient);
    }

}
