/* Stand-in for Google Play services' ClientSettings under the name settings.Event2: common.Event2. */
package settings;

public class Event2 extends common.Event2 {
}
