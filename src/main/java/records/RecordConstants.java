/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package records;

public final class RecordConstants {}
