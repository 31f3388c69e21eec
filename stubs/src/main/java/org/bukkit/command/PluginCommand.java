// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.command;

import org.bukkit.ChatColor;

/** Stand-in for Bukkit's PluginCommand: one command of plugin.yml and the executor set for it. */
public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command as the server does: the usage line when the executor returns false, a notice when it throws. */
    public void execute(CommandSender sender, String label, String[] args) {
        try {
            // Skips the plugin.yml permission check that Bukkit's execute makes.
            if (!executor.onCommand(sender, this, label, args)) {
                sender.sendMessage(usage.replace("<command>", label));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }
}
