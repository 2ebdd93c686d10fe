/* Stand-in for the Play services delegate BackgroundHelper is given: asks for no method. */
package delegate;

public interface HelperDelegate {
}
