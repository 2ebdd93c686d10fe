/*
 * Four named animation kinds, declared as enum constants with no fields or behaviour.
 */
package ui;

public enum Animation {
	FADE,
	FLYIN,
	SCALE,
	POPUP
}
