// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.command;

/** Stand-in for Bukkit's Command: the plug-in only receives it. */
public abstract class Command {
}
