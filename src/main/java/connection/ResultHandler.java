/*
 * ResultListener implementation that declares no members of its own.
 */
package connection;

public class ResultHandler implements ResultListener {
}
