/*
 * Four named style kinds, declared as enum constants without fields or methods.
 */
package ui;

public enum Style {
	STANDARD,
	PROGRESS,
	PROGRESS_HORIZONTAL,
	BUTTON
}
