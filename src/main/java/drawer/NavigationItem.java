package drawer;

/**
 * An entry of the navigation drawer: a name shown with an icon. Footer items go to the drawer's
 * footer list.
 */
public class NavigationItem {

    private String itemName;
    private int itemIcon;
    private final boolean footer;
    private final boolean selectable;
    private boolean checked;
    private boolean footerVisible;

    /**
     * @param itemName   the shown title, also the name the drawer finds the item by
     * @param itemIcon   drawable resource id, 0 for none
     * @param footer     whether the item belongs to the footer list
     * @param selectable whether selecting the item keeps it checked as the current position
     */
    public NavigationItem(final String itemName, final int itemIcon, final boolean footer, final boolean selectable) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.footer = footer;
        this.selectable = selectable;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemTitle(final String title) {
        this.itemName = title;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(final int icon) {
        this.itemIcon = icon;
    }

    public boolean isFooter() {
        return footer;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    /**
     * Whether the row shows its footer divider below the title.
     */
    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(final boolean footerVisible) {
        this.footerVisible = footerVisible;
    }
}
