/* Stand-in for Google Play services' ClientSettings under the name events.Event2: common.Event2. */
package events;

public class Event2 extends common.Event2 {
}
