/*
 * Toggles a player's muted flag, stored in the player config under players.<name>.muted. Given one
 * online player name, it mutes that player if the flag is false or missing and unmutes them if it
 * is true. Unmuting also needs altess.unmute. Each change is saved through plugin.saveConfigs
 * before both sides are told.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class muteCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration config;
    FileConfiguration playerConfig;

    public muteCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.playerConfig = plugin.getPlayerConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player;

        if (!sender.hasPermission("altess.mute")) {
            player = (Player) sender;
            plugin.noPerm(player);
            return true;
        }

        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "/mute <player>");
            return true;
        }

        if (args.length == 1) {

            // an offline player (null) ends up in the catch below
            try {
                // getPlayerExact matches the whole name, ignoring case, and finds only online
                // players; it does not match a prefix.
                player = Bukkit.getPlayerExact(args[0]);

                // Naming yourself is refused before any config is read or changed.
                if (player == sender) {
                    player.sendMessage(ChatColor.RED + "Sorry, but you cannot mute yourself.");
                    return true;
                }

                // getBoolean gives false for a player with no entry, so a first-time target takes
                // the mute branch.
                if (playerConfig.getBoolean("players." + player.getName() + ".muted")) {
                    //unmute
                    if (!sender.hasPermission("altess.unmute")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, but you dont have permission to unmute players.");
                        return true;
                    }

                    // Writes false rather than removing the key, so the player's entry stays in
                    // the player config.
                    playerConfig.set("players." + player.getName() + ".muted", false);
                    plugin.saveConfigs();

                    sender.sendMessage(ChatColor.GOLD + "Successfully unmuted " + player.getName() + "!");
                    player.sendMessage(ChatColor.GOLD + "You have been unmuted.");
                    return true;

                } else if (playerConfig.getBoolean("players." + player.getName() + ".muted")) {
                    //already muted
                    return true;
                } else {
                    playerConfig.set("players." + player.getName() + ".muted", true);
                    plugin.saveConfigs();

                    sender.sendMessage(ChatColor.GOLD + "Successfully muted " + player.getName() + "!");
                    player.sendMessage(ChatColor.GOLD + "You have been muted.");
                    return true;

                }
            } catch (NullPointerException e) {
                sender.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
                return true;
            }

        }

        return true;
    }
}
