// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.event;

/** Stand-in for Bukkit's Listener: a class whose @EventHandler methods receive events. */
public interface Listener {
}
