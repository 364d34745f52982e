/*
 * Keeps the map and list menu items in opposite visibility: in list mode the list item shows and
 * the map item hides, and otherwise the reverse. The mode is kept even without a menu and is
 * applied once setMenu supplies one. A null menu is ignored and any earlier menu stays in use.
 */
package app.stations;

import android.view.Menu;
import android.view.MenuItem;

import at.austrosoft.t4me.Holl_Inge.R;

import org.jetbrains.annotations.Nullable;

/**
 * Toggles which of the map and list menu items
 * is visible.
 */
public final class ViewModeMenuController {
    private boolean listMode;
    @Nullable
    private Menu menu;
    private MenuItem mapItem;
    private MenuItem listItem;

    public ViewModeMenuController() {
        // Starts in list mode, so the first menu shows the list item and hides the map item.
        this.listMode = true;
    }

    public final void setListMode(boolean value) {
        this.listMode = value;
        updateVisibility();
    }

    public final void setMenu(@Nullable Menu value) {
        if (value == null) {
            return;
        }

        this.menu = value;
        // Items are looked up by id each time a menu is set.
        MenuItem menuItem = value.findItem(R.id.item_map);
        this.mapItem = menuItem;
        MenuItem menuItem2 = value.findItem(R.id.item_list);
        this.listItem = menuItem2;
        updateVisibility();
    }

    private final void updateVisibility() {
        // Before any menu is set only the flag changes; setMenu applies it later.
        if (menu == null) {
            return;
        }

        MenuItem menuItem = this.mapItem;
        menuItem.setVisible(!this.listMode);
        MenuItem menuItem2 = this.listItem;
        menuItem2.setVisible(this.listMode);
    }
}
