package resources;

/**
 * Attribute resource ids.
 */
public final class AttrValues {
  /**
   * The same id is entry 2 of StyleableIds.STYLEABLE_ATTRS_01, so change both together.
   */
  public static final int ATTR_VALUE = 2130968615;
}
