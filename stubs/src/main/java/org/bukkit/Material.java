package org.bukkit;

/** Stand-in for Bukkit's Material: air and a few items. */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, APPLE, BREAD, COOKED_BEEF, ARROW, BOW, IRON_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE
}
