package data;

/**
 * The stored record behind a list item.
 */
public class ItemRecord {
}
