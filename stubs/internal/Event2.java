/* Stand-in for Google Play services' ClientSettings under the name internal.Event2: common.Event2. */
package internal;

public class Event2 extends common.Event2 {
}
