/*
 * Flips whether the sending player can be pulled by /tphere. It does this by adding or removing
 * their UUID in the PlayerBools object that the plugin hands out, so the same state is visible to
 * tphereCommand. The console and players without altess.tptoggle are refused before any state is
 * touched.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;
import me.garbetra.player.PlayerBools;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tptoggleCommand implements CommandExecutor {
	
	
	AlternateEssentials plugin;
	PlayerBools user;
	
	public tptoggleCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
		// The object is fetched once, so every toggle goes to the PlayerBools the plugin held when
		// this executor was built.
		user = plugin.getPlayerBools();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String [] args)
    {
        if (!(sender instanceof Player)) {
        	plugin.noPlayer(sender);
        	return true;
        }
        Player player = (Player) sender;
		if (!player.hasPermission("altess.tptoggle")) {
			plugin.noPerm(player);
			return true;
		}
		else if (user.isTptoggled(player.getUniqueId())) {
			user.removeTpToggle(player.getUniqueId());
			player.sendMessage(ChatColor.GOLD + "Teleportation toggle has been disabled.");
			return true;
		} else if (!user.isTptoggled(player.getUniqueId())) {
			user.addTpToggle(player.getUniqueId());
			player.sendMessage(ChatColor.GOLD + "Teleportation toggle has been enabled.");
			return true;
		} else {
			player.sendMessage(ChatColor.GOLD + "Something went wrong in toggling your teleporting.");
			return true;
		} 
	}
}
