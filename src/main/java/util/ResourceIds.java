/*
 * Holds one integer resource identifier, assigned in a static initializer.
 */
package util;

public final class ResourceIds {
	public static final int STYLEABLE_ATTRS_01;

	static {
		STYLEABLE_ATTRS_01 = 2131493021;
	}
}
