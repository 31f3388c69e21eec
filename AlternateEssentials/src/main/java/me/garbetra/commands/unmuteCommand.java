/*
 * Clears the mute flag of a named online player. The flag is stored in the plugin's player config
 * under players.<name>.muted, the same key that ChatListener checks on every chat message, so
 * setting it to false lets the player talk again. The key uses the player's current name, not the
 * UUID. Exactly one argument is accepted, and any other count prints the usage.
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

public class unmuteCommand implements CommandExecutor {
	
	
	AlternateEssentials plugin;
	FileConfiguration config, playerConfig;
	
	public unmuteCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		config = plugin.getConfig();
		playerConfig = plugin.getPlayerConfig();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String [] args)
    {
		if (!sender.hasPermission("altess.unmute")) {
			plugin.noPerm((Player) sender);
			return true;
		}
		if (args.length != 1) {
			sender.sendMessage(ChatColor.RED + "/unmute <player>");
			return true;
		}
		else if (args.length == 1) {
			try {
				// An unknown name gives null, so the getName() calls below throw
				// NullPointerException, and the catch turns that into the not-found message.
				Player player = Bukkit.getPlayerExact(args[0]);
				// When the sender names themselves, the flag is set to false whatever its current
				// value.
				if (player == sender) {
					playerConfig.set("players." + player.getName() + ".muted", false);
					player.sendMessage(ChatColor.GOLD + "You have unmuted yourself.");
					return true;
				}
				else if (playerConfig.getBoolean("players." + player.getName() + ".muted")) {
					playerConfig.set("players." + player.getName() + ".muted", false);
					plugin.saveConfigs();
					sender.sendMessage(ChatColor.GOLD + "Successfully unmuted player " + player.getName() + "!");
					player.sendMessage(ChatColor.GOLD + "You have been unmuted.");
					return true;
				}
				else if (playerConfig.getBoolean("players." + player.getName() + ".muted")) {
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + player.getName() + ChatColor.RED + " could not be unmuted.");
					return true;
				}
			}
			catch (NullPointerException e) {
				sender.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
				return true;
			}
		}
		return true;
	}
}
