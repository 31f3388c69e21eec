/*
 * Removes a kit from the kit configuration by name. The player needs altess.delkit and exactly one
 * argument. The name is lowercased to match how kit keys are stored, so "/delkit PvP" removes
 * kits.pvp. Clearing the kit path with null deletes its display name, delay and items together
 * before the plugin saves.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class delkitCommand implements CommandExecutor {
	AlternateEssentials plugin;
	FileConfiguration kitConfig;

	public delkitCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		kitConfig = plugin.getKitConfig();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			plugin.noPlayer(sender);
			return true;
		}
		Player player = (Player) sender;

		if (!player.hasPermission("altess.delkit")) {
			plugin.noPerm(player);
			return true;
		}

		// args: <kitname>
		if (args.length != 1) {
			player.sendMessage(ChatColor.RED + "/delkit <kitname>");
			return true;
		}

		// The name must be a whole kit key; with no "kits" section there is no kit yet.
		ConfigurationSection kitList = kitConfig.getConfigurationSection("kits");
		// getKeys(false) lists only the direct children of kits, so a dotted name such as
		// "pvp.items" never matches a kit.
		if (kitList == null || !kitList.getKeys(false).contains(args[0].toLowerCase())) {
			player.sendMessage(ChatColor.RED + "Kit " + ChatColor.GOLD + args[0] + ChatColor.RED + " does not exist.");		
			return true;
		}

		// Get the kit path
		String kitName = args[0].toLowerCase();
		String kitPath = "kits." + kitName;

		kitConfig.set(kitPath, null);
		plugin.saveConfigs();
		// Kit can now be recreated with same name!
		player.sendMessage(ChatColor.GOLD + "Kit " + args[0] + " has been successfully removed.");

		return true;
	}

}
