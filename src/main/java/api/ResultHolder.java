/*
 * Empty abstract base typed by the Result it holds; it declares no members.
 */
package api;

public abstract class ResultHolder<R extends Result> {}
