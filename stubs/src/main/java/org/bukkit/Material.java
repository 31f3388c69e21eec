// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit;

/** Stand-in for Bukkit's Material: air and a few items. */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, APPLE, BREAD, COOKED_BEEF, ARROW, BOW, IRON_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE
}
