/* Stand-in for the Play services listener type ResultHandler implements: asks for no method. */
package connection;

public interface ResultListener {
}
