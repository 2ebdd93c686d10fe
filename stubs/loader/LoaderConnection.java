/* Stand-in for Google Play services' loader API's client, as AbstractLoader names it; Base is the key its calls are made under. */
package loader;

import com.google.android.gms.common.api.Api;

import keys.ClientKey;

interface LoaderConnection extends Api.AnyClient {
    ClientKey Base = new ClientKey();
}
