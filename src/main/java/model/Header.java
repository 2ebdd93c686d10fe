package model;

/**
 * An item that heads a group of a sorted list: a selected one goes before others of the same key.
 */
public interface Header extends Item {

    boolean isSelected();

    String getLabel();
}
