package model;

/**
 * An item a sorted list shows: pinned items come first, the others by their sort order or key.
 */
public interface Item {

    boolean isPinned();

    int getSortOrder();

    String getSortKey();
}
