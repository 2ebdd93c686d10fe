/*
 * Empty package-private class with no fields or methods.
 */
package fitness;

final class StatusCallbackHelper {}
