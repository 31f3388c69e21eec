// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit;

/** Stand-in for Bukkit's GameMode. */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
