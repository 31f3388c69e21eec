/*
 * Creates a named kit from the player's current inventory. After checking for a player sender, the
 * altess.createkit permission, exactly two arguments and an integer delay, it serializes each
 * inventory slot with ItemStackSerializer. It then stores the display name, delay and item list
 * under kits.<lowercased name> in the shared kit configuration and saves. Kit keys are lowercased,
 * so "PvP" and "pvp" count as the same kit, while display-name keeps the typed case.
 */
package me.garbetra.commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.garbetra.AlternateEssentials;
import me.garbetra.utils.ItemStackSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;

public class createkitCommand implements CommandExecutor {
	AlternateEssentials plugin;
	/**
	 * Taken from the plugin once at construction, so this command writes into the same
	 * configuration object that the plugin saves and the other kit commands read.
	 */
	FileConfiguration kitConfig;

	public createkitCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		kitConfig = plugin.getKitConfig();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			plugin.noPlayer(sender);
			return true;
		}
		Player player = (Player) sender;
		if (!player.hasPermission("altess.createkit")) {
			plugin.noPerm(player);
			return true;
		}

		// args: <name> <delay>
		if (args.length != 2) {
			player.sendMessage(ChatColor.RED + "/createkit <name> <delay>");
			return true;
		}

		// isInt and the later parseInt use the same parse, so a delay that passes here cannot
		// throw below; "10" passes, while "10s" and "1.5" fail.
		if (!isInt(args[1])) {
			player.sendMessage(ChatColor.RED + "Delay must be a number!");
			return true;
		}

		if (kitConfig.contains("kits." + args[0].toLowerCase())) {
			player.sendMessage(ChatColor.RED + "Kit " + ChatColor.GOLD + args[0] + ChatColor.RED + " already exists.");
			return true;
		}

		// Get items from player inventory
		ItemStack[] itemArray = player.getInventory().getContents();
		ArrayList<String> listitems = new ArrayList<String>();
		for (ItemStack item : itemArray) {
			// Empty slots come back as null and are stored as air, so the list keeps one entry per
			// slot and the slots stay in order.
			if (item == null) {
				item = new ItemStack(Material.AIR);
			}
			if (listitems != null) {
				listitems.add(ItemStackSerializer.serialize(item));
			}
		}
		int delay = Integer.parseInt(args[1]);

		kitConfig.set("kits." + args[0].toLowerCase() + ".display-name", args[0]);
		kitConfig.set("kits." + args[0].toLowerCase() + ".delay", delay);
		kitConfig.set("kits." + args[0].toLowerCase() + ".items", listitems);
		plugin.saveConfigs();
		try {
			// Writes kits.yml in the plugin's data folder, the file the kits are loaded from.
			kitConfig.save(new File(plugin.getDataFolder(), "kits.yml"));
		} catch (IOException e) {
			e.printStackTrace();
			player.sendMessage(ChatColor.RED + "Kit could not be saved.");
			return true;
		} // Save the kits
		Permission permission = new Permission("kitpvp.use." + args[0]);
		player.sendMessage(ChatColor.GOLD + "Kit has been successfully created!");
		return true;
	}

	/**
	 * Returns whether Integer.parseInt accepts the string; a value outside the int range, such as
	 * 3000000000, also gives false.
	 */
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}
