/*
 * Holds six int constants named after their own hexadecimal values; being compile-time constants,
 * they are copied into callers when compiled.
 */
package com.github.clans.fab;

public final class FabAttrIds {
  public static final int RES_7F010016 = 0x7f010016;

  public static final int RES_7F010012 = 0x7f010012;

  public static final int RES_7F010014 = 0x7f010014;

  public static final int RES_7F010011 = 0x7f010011;

  public static final int RES_7F010013 = 0x7f010013;

  public static final int RES_7F010015 = 0x7f010015;
}
