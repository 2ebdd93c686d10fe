/* Stand-in for Google Play services' ClientSettings under the name event.Event2: common.Event2. */
package event;

public class Event2 extends common.Event2 {
}
