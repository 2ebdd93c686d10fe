/*
 * Holds one int constant named after its own hexadecimal value.
 */
package com.github.clans.fab;

public final class FabViewIds {
  public static final int RES_7F0900B0 = 0x7f0900b0;
}
