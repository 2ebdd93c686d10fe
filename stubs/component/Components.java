/* Stand-in for Google Play services' Api (Client as Component) under the name BackgroundHelper uses: com.google.android.gms.common.api.Api. */
package component;

import com.google.android.gms.common.api.Api;

public class Components<O extends Api.ApiOptions> extends Api<O> {

    public Components(String name) {
        super(name);
    }

    public interface Component extends Api.Client {
    }
}
