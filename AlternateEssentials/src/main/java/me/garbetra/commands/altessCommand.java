package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /altess reload: reads the files again and restarts the plugin, so new commands and
 * listeners are built from them. The console may run it.
 */
public class altessCommand implements CommandExecutor {

    AlternateEssentials plugin;

    public altessCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!sender.hasPermission("altess.reload")) {
            // The console holds every permission, so only a player gets here.
            plugin.noPerm((Player) sender);
            return true;
        }

        // Exactly one argument is required, matched without regard to case, so "/altess RELOAD"
        // also works.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(ChatColor.RED + "/altess reload");
            return true;
        }

        plugin.reloadConfigs();
        // onEnable calls registerConfigs, so the files are read once more during this restart.
        plugin.reloadPlugin();

        sender.sendMessage(ChatColor.GOLD + "AlternateEssentials has been reloaded.");
        return true;
    }
}
