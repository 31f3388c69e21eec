// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.command;

/** Stand-in for Bukkit's CommandExecutor. */
public interface CommandExecutor {

    /** False makes the server send the command's usage line. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
