/*
 * Holds three int constants, each named after its own hexadecimal value.
 */
package com.github.clans.fab;

public final class FabResourceIds {
  public static final int RES_7F0700E4 = 0x7f0700e4;

  public static final int RES_7F0700E3 = 0x7f0700e3;

  public static final int RES_7F0700F6 = 0x7f0700f6;
}
