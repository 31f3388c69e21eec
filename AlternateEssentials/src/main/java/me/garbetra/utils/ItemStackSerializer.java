package me.garbetra.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Turns an item into one line of text, "MATERIAL:amount:durability" (for example
 * "DIAMOND_SWORD:1:0"), and back. Kits are stored as lists of these lines.
 */
public class ItemStackSerializer {

    public static String serialize(ItemStack item) {
        // Item names and enchantments are not kept.
        return item.getType().name() + ":" + item.getAmount() + ":" + item.getDurability();
    }

    public static ItemStack deserialize(String text) {
        // Expects the three fields serialize writes; a missing field or unknown material throws
        // instead of returning null.
        String[] parts = text.split(":");
        return new ItemStack(Material.valueOf(parts[0]), Integer.parseInt(parts[1]), Short.parseShort(parts[2]));
    }
}
