/*
 * Declares an empty public class with no members.
 */
package state;

public class Markers {}
