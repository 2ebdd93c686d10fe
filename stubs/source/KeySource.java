/* Stand-in for Google Play services' HasApiKey, as ResourceIndex names it: what has an API key. */
package source;

import index.IndexKey;

public interface KeySource<O> {
    IndexKey<O> getKey();
}
