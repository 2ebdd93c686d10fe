/* Stand-in for Google Play services' listener a listener call is made for, as DispatchingCallback names it. */
package callbacks;

public interface ResultListener {
}
