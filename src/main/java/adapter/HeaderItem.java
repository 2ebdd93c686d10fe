package adapter;

/**
 * A list item that heads a section of the list.
 */
public interface HeaderItem extends ListItem {
}
