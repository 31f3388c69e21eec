// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for Bukkit's Inventory: numbered slots, null where a slot is empty. */
public class Inventory implements Iterable<ItemStack> {

    private final InventoryType type;
    private final InventoryHolder holder;
    protected final ItemStack[] slots;

    public Inventory(InventoryType type, InventoryHolder holder, int size) {
        this.type = type;
        this.holder = holder;
        this.slots = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    /** Empties every slot that holds a stack equal to this one. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item != null && item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    /** Goes through the slots in order, nulls included. */
    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(slots).iterator();
    }
}
