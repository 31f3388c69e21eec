// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: the members the plug-in calls. */
public interface Player extends HumanEntity, CommandSender {

    UUID getUniqueId();

    boolean isOp();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setHealth(double health);

    double getMaxHealth();

    void setFoodLevel(int value);

    void setSaturation(float value);

    void setExhaustion(float value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean hasPlayedBefore();

    Player getKiller();
}
