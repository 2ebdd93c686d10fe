/*
 * Contract for driving a bound FloatingActionMenu: open or close it, toggle animation, and report
 * menu size, icon size and padding.
 */
package ui;

import com.github.clans.fab.FloatingActionMenu;

public interface FabMenuActions {
    boolean isOpened();

    void open();

    void close();

    void setMenu(FloatingActionMenu menu);

    boolean isAnimated();

    void setAnimated(boolean animated);

    void bindMenu(FloatingActionMenu menu);

    int getMenuSize();

    int getMenuIconSize();

    int getMenuPadding();
}
