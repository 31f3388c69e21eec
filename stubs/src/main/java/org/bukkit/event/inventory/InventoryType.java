// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryType: a player's inventory, and the crafting grid a player sees by default. */
public enum InventoryType {
    PLAYER, CRAFTING
}
