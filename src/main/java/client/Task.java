/*
 * Abstract unit of work; subclasses supply the action in run.
 */
package client;

public abstract class Task {
	public abstract void run();
}
