// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** Stand-in for Bukkit's PlayerInventory: the 36 storage slots. */
public class PlayerInventory extends Inventory {

    public PlayerInventory(HumanEntity holder) {
        super(InventoryType.PLAYER, holder, 36);
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    /** Puts each stack into the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... items) {
        // Unlike Bukkit, this never merges into a matching stack or returns leftovers.
        for (ItemStack item : items) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free >= 0) {
                slots[free] = item;
            }
        }
    }
}
