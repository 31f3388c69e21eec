/*
 * Teleports a player with altess.spawn to the location saved under "spawn-location". The location
 * is rebuilt by JoinListener.getSpawnLocation from the config object captured at construction. It
 * refuses the console, a player lacking the permission, and any call made before a spawn is saved.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;
import me.garbetra.listeners.JoinListener;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Teleports the sender to the spawn that /setspawn stored in the main config.
 */
public class spawnCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration config;

    public spawnCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        // The config object is read once here and the field is never reassigned; a reload builds a
        // new executor rather than updating this one.
        this.config = plugin.getConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.spawn")) {
            plugin.noPerm(player);
            return true;
        }

        // This check comes first so that getSpawnLocation only runs when the key exists; a fresh
        // server answers with this message.
        if (!config.contains("spawn-location")) {
            player.sendMessage(ChatColor.RED + "The spawn has not been set.");
            return true;
        }

        player.teleport(JoinListener.getSpawnLocation(config));
        player.sendMessage(ChatColor.GOLD + "You have been teleported to the spawn.");
        return true;
    }
}
