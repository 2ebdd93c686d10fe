package model;

/**
 * Another name for model.Item.
 */
public interface SortableItem extends Item {
}
