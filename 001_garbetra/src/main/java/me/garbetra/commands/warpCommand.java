package me.garbetra.commands;

import java.util.Iterator;

import me.garbetra.AlternateEssentials;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Lists warps when given anything but one argument, and otherwise teleports to the named warp.
 */
public class warpCommand implements CommandExecutor {
	
	
	AlternateEssentials plugin;
	FileConfiguration warpConfig;
	
	public warpCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		warpConfig = plugin.getWarpConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player))  {
        	plugin.noPlayer(sender);
        	return true;
        }
        Player player = (Player) sender;
		if (!player.hasPermission("altess.warp")) {
			plugin.noPerm(player);
			return true;
		}
		if (args.length!=1) {
			// Requires a "warps" section in the warp config; getConfigurationSection returns null
			// without it.
			int warpAmount = warpConfig.getConfigurationSection("warps").getValues(false).size();

			if (warpAmount <= 0 ) {
				player.sendMessage(ChatColor.GOLD + "This server doesn't have any warps.");
				return true;
			}
			
			player.sendMessage(ChatColor.GOLD + "This server has " + warpAmount + " warp(s) listed below:");
			String s = "";
			// Joins the names with ", " and on the last one swaps the trailing ", " for "." (a, b
			// -> "a, b.").
			for (Iterator<String> it = warpConfig.getConfigurationSection("warps").getKeys(false).iterator(); it.hasNext();){
				s += it.next() + ", ";
				if(!it.hasNext()) {
					s = s.substring(0, s.length()-2);
					s += ".";
				}
			}
			player.sendMessage(ChatColor.GOLD + s);
			return true;
		}
		String warpName = args[0];
		
		// If it's not in config, don't teleport.
		if(!warpConfig.contains("warps." + warpName)) {
			player.sendMessage(ChatColor.RED + "The warp " + ChatColor.GOLD + warpName + ChatColor.RED + " does not exist.");
			return true;
		}
		// The world is looked up by its stored name and may be null if that world is not loaded.
		World world = Bukkit.getServer().getWorld(warpConfig.getString("warps." + warpName + ".world"));
		
		double x = warpConfig.getDouble("warps." + warpName + ".x"),
				y = warpConfig.getDouble("warps." + warpName + ".y"),
				z = warpConfig.getDouble("warps." + warpName + ".z");
		// Yaw and pitch are stored as doubles and narrowed to float for Location.
		float yaw = (float) warpConfig.getDouble("warps." + warpName + ".yaw"),
				pitch = (float) warpConfig.getDouble("warps." + warpName + ".pitch");
		
		tpWarp(player, world, x, y, z, yaw, pitch);
		player.sendMessage(ChatColor.GOLD + "You have teleported to warp " + warpName + ".");
		return true;
	}
	public void tpWarp(Player player, World world, double x, double y, double z, float yaw, float pitch) {
		Location warpLoc = new Location(world, x, y, z, yaw, pitch);
		player.teleport((Location) warpLoc);
	}

	
}
