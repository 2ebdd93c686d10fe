/*
 * Holds one int constant named after its own hexadecimal value.
 */
package com.github.clans.fab;

public final class FabLayoutIds {
  public static final int RES_7F08009E = 0x7f08009e;
}
