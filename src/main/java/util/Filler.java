/*
 * Declares an empty final class in the util package with no members.
 */
package util;

public final class Filler {

}
