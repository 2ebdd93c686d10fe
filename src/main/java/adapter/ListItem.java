package adapter;

/**
 * Another name for model.ListItem.
 */
public interface ListItem extends model.ListItem {
}
