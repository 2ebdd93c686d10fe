package resources;

/**
 * Resource identifier constants.
 */
public final class StyleIds {

  /**
   * Inlined into callers at compile time; recompile them after changing it.
   */
  public static final int styleId = 0x7f08005f;
}
