/*
 * Toggles whether a player may fly by reading getAllowFlight and setting the opposite value. With
 * no argument it toggles the sender under altess.fly. With one name it toggles that online player
 * under altess.fly.others and tells both sides, unless the target is the sender. Console senders
 * are stopped before any argument is read, and two or more arguments fall through to the final
 * return with nothing changed.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class flyCommand implements CommandExecutor {
	AlternateEssentials plugin;

	public flyCommand(AlternateEssentials plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)){
			plugin.noPlayer(sender);
			return true;
		}
		Player player = (Player) sender;

		// Each branch in this block returns, so control reaches the one-argument check only when
		// an argument was given.
		if (args.length == 0) {
			if (!player.hasPermission("altess.fly")) {
				plugin.noPerm(player);
				return true;
			}else if (player.getAllowFlight()) {
				player.setAllowFlight(false);
				player.sendMessage(ChatColor.GOLD + "Flying has been disabled.");
				return true;
			}else if (!player.getAllowFlight()) {
				player.setAllowFlight(true);
				player.sendMessage(ChatColor.GOLD + "Flying has been enabled.");
				return true;
			}
		}
		
		if(args.length == 1){
			if(!player.hasPermission("altess.fly.others")){
				plugin.noPerm(player);
				return true;
			}else{
				// Bukkit.getPlayer looks only among online players and gives null when none
				// matches, which is the not-found case below.
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null){
					player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED +" could not be found.");
					return true;
				}else{
					// The target's current flag decides the direction, so the same command
					// switches flying on and off.
					if(target.getAllowFlight()){
						target.setAllowFlight(false);
						if(target.getName() == player.getName()){
							target.sendMessage(ChatColor.GOLD + "Flying has been disabled");
							return true;
						}else{
						player.sendMessage(ChatColor.GOLD + "Flying has been disabled for " + target.getName());
						target.sendMessage(ChatColor.GOLD + player.getName() + " has disabled your flying.");
						return true;
						}
					}else if(!target.getAllowFlight()){
						target.setAllowFlight(true);
						if(target.getName() == player.getName()){
							target.sendMessage(ChatColor.GOLD + "Flying has been enabled");
							return true;
						}else{
							player.sendMessage(ChatColor.GOLD + "Flying has been enabled for " + target.getName());
							target.sendMessage(ChatColor.GOLD + player.getName() + " has enabled your flying.");
							return true;
						}
					}
				}
			}
		}
		return true;
	}
}
