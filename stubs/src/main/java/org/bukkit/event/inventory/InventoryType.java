package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryType: a player's inventory, and the crafting grid a player sees by default. */
public enum InventoryType {
    PLAYER, CRAFTING
}
