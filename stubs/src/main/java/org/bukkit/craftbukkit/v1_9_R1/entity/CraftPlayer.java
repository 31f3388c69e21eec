// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for CraftBukkit's player: the state the plug-in reads and changes, and what the console sets. */
public class CraftPlayer implements Player {

    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView craftingView = new InventoryView(new Inventory(InventoryType.CRAFTING, this, 5));
    private final Set<String> permissions = new HashSet<>();
    private InventoryView openView = craftingView;
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private float exhaustion;
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private int joins;
    private Player killer;

    public CraftPlayer(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Counts a join; from the second one on the player has played before. */
    public void countJoin() {
        joins++;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * Only restores the crafting view; unlike CraftBukkit, it fires no InventoryCloseEvent.
     */
    public void closeInventory() {
        openView = craftingView;
    }

    /** World, position, facing, health, food, flight, game mode and the filled inventory slots. */
    public String info() {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 36; i++) {
            if (inventory.getItem(i) != null) {
                items.append(' ').append(i).append(':').append(inventory.getItem(i));
            }
        }
        return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " "
                + location.getYaw() + " " + location.getPitch() + ", health " + health + ", food " + foodLevel
                + ", saturation " + saturation + ", exhaustion " + exhaustion + ", flight " + allowFlight + ", "
                + gameMode + ", inventory" + items;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The same UUID for the same name, as an offline-mode server gives. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** An operator has every node, another player only those granted. */
    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Only moves the stored location and always returns true; CraftBukkit fires
     * PlayerTeleportEvent and returns false when a listener cancels it.
     */
    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Always opens the view and fires no InventoryOpenEvent, unlike CraftBukkit, where a listener
     * can stop the opening.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory);
        return openView;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /**
     * Stores any value; CraftBukkit throws IllegalArgumentException for health below 0 or above
     * getMaxHealth().
     */
    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    /** The default maximum; nothing here changes it. */
    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public void setSaturation(float value) {
        saturation = value;
    }

    @Override
    public void setExhaustion(float value) {
        exhaustion = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public boolean hasPlayedBefore() {
        return joins > 1;
    }

    @Override
    public Player getKiller() {
        return killer;
    }
}
