/* Stand-in for Google Play services' ClientSettings under the name OptionsClientBuilder uses: common.Event2. */
package config;

public class ClientConfig extends common.Event2 {
}
