/* Stand-in for Google Play services' Api.ApiOptions under the name LoaderRegistry implements: com.google.android.gms.common.api.Api.ApiOptions. */
package options;

import com.google.android.gms.common.api.Api;

public interface LoaderOptions extends Api.ApiOptions {
}
