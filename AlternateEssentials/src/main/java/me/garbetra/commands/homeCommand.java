/*
 * Lists the sending player's homes or teleports them to one. Homes are read from the plugin's
 * player configuration under players.<player name>.homes.<home name>, each with x, y, z, yaw,
 * pitch and world. With any argument count except one the command lists home names. With exactly
 * one argument it checks that the name exists and hands off to tpHome, which builds the Location
 * and teleports. Both paths need altess.home.
 */
package me.garbetra.commands;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class homeCommand implements CommandExecutor {
	AlternateEssentials plugin;
	FileConfiguration config;
	FileConfiguration playerConfig;
	/**
	 * Never assigned, so getHomes returns null.
	 */
	Set<Map.Entry<String, Object>> homes;
	
	public Set<Map.Entry<String, Object>> getHomes() {
		return homes;
	}

	public homeCommand(AlternateEssentials plugin) {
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
		
		if (!player.hasPermission("altess.home")) {
			plugin.noPerm(player);
			return true;
		}

		// Home
		if (args.length != 1) {
			// The listing goes on only when this check finds a homes entry for the player.
			if(!playerConfig.contains("players." + player.getName() + ".homes.")){
				player.sendMessage(ChatColor.RED + "Sorry, but you don't have any homes.");
				return true;
			}
			
			// getValues(false) counts only the direct children of homes, one per home name, not
			// their coordinate keys.
			int homeAmount = plugin.getPlayerConfig().getConfigurationSection("players." + player.getName() + ".homes").getValues(false).size();
			
			if (homeAmount > 0) {
				player.sendMessage(ChatColor.GOLD + "You have a total of " + homeAmount + " homes:");
				
				String s = "";
				// Each name is followed by ", "; on the last name the trailing two characters are
				// cut and a period added. Homes "base" and "farm" print as "base, farm.", and a
				// single home "base" prints as "base.".
				for(Iterator<String> it = plugin.getPlayerConfig().getConfigurationSection("players." + player.getName() + ".homes").getKeys(false).iterator(); it.hasNext();){
					s+= it.next() + ", ";
					if(!it.hasNext()){
						s = s.substring(0, s.length()-2);
						s+= ".";
					}
				}
				player.sendMessage(ChatColor.GOLD + s);
				return true;
			} else {
				player.sendMessage(ChatColor.GOLD + "You don't have any homes.");
				return true;
			}
		} else {
			// Home names are matched with their exact case, as delhome does, so "Base" and "base"
			// are different homes.
			if(!playerConfig.contains("players." + player.getName() + ".homes." + args[0])){
				player.sendMessage(ChatColor.RED + "You don't have a home with the name of " + ChatColor.GOLD + args[0] + ChatColor.RED+".");
				return true;
			}else{
			tpHome(player, args);
			player.sendMessage(ChatColor.GOLD + "You have been teleported to " + args[0] + ".");
			return true;
			}
		}
	}

	/**
	 * Reads x, y and z with getDouble, as warps and the spawn do, so a home at -5.3 is -5.3.
	 */
	public void tpHome(Player player, String[] args) {
		double x, y, z = 0;
		float yaw, pitch = 0;
		String worldName = "";

		// Get the coordinates from the config file and store them
		x = playerConfig.getDouble("players." + player.getName() + ".homes." + args[0] + ".x");
		y = playerConfig.getDouble("players." + player.getName() + ".homes." + args[0] + ".y");
		z = playerConfig.getDouble("players." + player.getName() + ".homes." + args[0] + ".z");
		yaw = (float) playerConfig.getDouble("players." + player.getName() + ".homes." + args[0] + ".yaw");
		pitch = (float) playerConfig.getDouble("players." + player.getName() + ".homes." + args[0] + ".pitch");
		// The world is stored by name and resolved on the server afterwards; if no loaded world
		// has that name, no teleport happens.
		worldName = playerConfig.getString("players." + player.getName() + ".homes." + args[0] + ".world");

		// Check for world
		if (plugin.getServer().getWorld(worldName) != null) {
			// Get the world and store it (for teleporting)
			World world = plugin.getServer().getWorld(worldName);
			// Create a new location with the stored information 
			Location home = new Location(world, x, y, z, yaw, pitch);
			// Teleport player.
			player.teleport(home);
		}
	}
}
