package drawer;

/**
 * A drawer item carrying an id. The drawer hands every such item whose id differs from a given
 * value that value as the item's active value.
 */
public class NavigationItemWithId extends NavigationItem {

    private final int id;
    private int active;

    public NavigationItemWithId(final int id, final String itemName, final int itemIcon, final boolean footer, final boolean selectable) {
        super(itemName, itemIcon, footer, selectable);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setActive(final int active) {
        this.active = active;
    }
}
