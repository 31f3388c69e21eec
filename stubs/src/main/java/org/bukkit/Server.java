// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for Bukkit's Server: the members the plug-in calls. */
public interface Server {

    PluginManager getPluginManager();

    Collection<? extends Player> getOnlinePlayers();

    /** The online player with this name, else the first whose name starts with it (case-insensitive). */
    Player getPlayer(String name);

    /** The online player with exactly this name, case-insensitive. */
    Player getPlayerExact(String name);

    World getWorld(String name);
}
