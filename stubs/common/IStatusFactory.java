/* Stand-in for the Play services status handler type StatusHandlerImpl implements: asks for no method. */
package common;

public interface IStatusFactory {
}
