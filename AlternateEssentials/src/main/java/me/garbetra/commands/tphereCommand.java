/*
 * Handles /tphere, where a player with the altess.tphere permission names an online player and
 * that player is moved to the sender's current location. Console senders and players without
 * permission get the plugin's shared refusal messages. A target whose UUID is in the tp-toggle set
 * held by PlayerBools is refused. Every path returns true, so Bukkit never prints the command's
 * registered usage line.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;
import me.garbetra.player.PlayerBools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tphereCommand implements CommandExecutor {
	
	
	AlternateEssentials plugin;
	
	public tphereCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String [] args)
    {
        if (!(sender instanceof Player)) {
        	plugin.noPlayer(sender);
        	return true;
        }
        Player player = (Player) sender;
		if (!player.hasPermission("altess.tphere")) {
			plugin.noPerm(player);
			return true;
		}
		// This is the shared toggle state from the plugin, the same object that tptoggleCommand
		// reads and writes.
		PlayerBools tphereCheck = plugin.getPlayerBools();
		if (args.length == 1) {
			try {
				// The name must match exactly, so "Ste" does not resolve "Steve". An offline or
				// misspelled name gives null.
				Player target = Bukkit.getPlayerExact(args[0]);
				if (target == null) {
					player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
					return true;
				} else {
					if (target.equals(player)) {
						player.sendMessage(ChatColor.RED + "You cannot teleport to yourself.");
						return true;
					} else if (tphereCheck.isTptoggled(target.getUniqueId())) {
						player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target.getName() + ChatColor.RED + " has tptoggle enabled.");
						return true;
					}
					// The target moves, not the sender, and lands at the sender's location as it
					// is at this moment.
					target.teleport(player.getLocation());
					target.sendMessage(ChatColor.GOLD + "You have been teleported to " + player.getName());
					player.sendMessage(ChatColor.GOLD + "You have teleported " + target.getName() + " to you.");
					return true;
				}
			}
			catch (NullPointerException e) {
				player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
				return true;
			}
		}
		else {
			player.sendMessage(ChatColor.RED + "/tphere <player>");
			return true;
		}
	}
}
