package org.bukkit.inventory;

/** Stand-in for Bukkit's InventoryView: what a player has open. */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }
}
