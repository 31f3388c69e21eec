// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.inventory;

/** Stand-in for Bukkit's InventoryHolder. */
public interface InventoryHolder {

    Inventory getInventory();
}
