/*
 * Deletes one named home of the sending player from the player configuration. The home lives at
 * players.<player name>.homes.<home name>, and its name is matched with its exact case, unlike kit
 * names. Setting that path to null removes the whole entry, coordinates and world included, and
 * then the plugin saves its configurations.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class delhomeCommand implements CommandExecutor {
	AlternateEssentials plugin;
	FileConfiguration config;
	FileConfiguration playerConfig;

	public delhomeCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		this.config = plugin.getConfig();
		this.playerConfig = plugin.getPlayerConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)){
			plugin.noPlayer(sender);
			return true;
		}

		Player player = (Player) sender;
		
		if (!player.hasPermission("altess.delhome")) {
			plugin.noPerm(player);
			return true;
		}

		// Delhome
		if (args.length != 1) {
			player.sendMessage(ChatColor.RED + "Please enter a home to delete. /homes for a list.");
			return true;
		}
		
		// A missing home ends the command here, so the check below always finds the home.
		if(!playerConfig.contains("players." + player.getName() + ".homes." + args[0])){
			player.sendMessage(ChatColor.RED + "The home " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
			return true;
		}

		if (playerConfig.contains("players." + player.getName() + ".homes." + args[0])) {
			playerConfig.set("players." + player.getName() + ".homes." + args[0], null);

			plugin.saveConfigs();

			player.sendMessage(ChatColor.GOLD + "Home successfully deleted.");

			return true;
		}

		return true;
	}

}
