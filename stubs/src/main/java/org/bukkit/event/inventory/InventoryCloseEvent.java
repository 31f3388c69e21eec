package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/** Stand-in for Bukkit's InventoryCloseEvent. */
public class InventoryCloseEvent {

    private final InventoryView view;

    public InventoryCloseEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }
}
