/*
 * Restores a player fully: health to its maximum, food level and saturation to 20, and exhaustion
 * to 0. Player senders with altess.heal heal themselves with any argument count except one. With
 * exactly one name they heal that online player, found by a case-insensitive scan of online
 * players. Console senders only get the plugin's no-player reply.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /heal, which works like /feed but also sets health to its maximum.
 */
public class healCommand implements CommandExecutor {
	
	AlternateEssentials plugin;
	
	public healCommand(AlternateEssentials plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)){
			plugin.noPlayer(sender);
			return true;
		}else{
			Player player = (Player) sender;
			if(!player.hasPermission("altess.heal")){
				plugin.noPerm(player);
				return true;
			}else{
				// Zero arguments and two or more both take this self-heal path; only exactly one
				// argument names a target.
				if(args.length != 1){
					player.sendMessage(ChatColor.GOLD + "You have been healed.");
					// Full health is the player's maximum health, which need not be 20.
					player.setHealth(player.getMaxHealth());
					player.setFoodLevel(20);
					player.setSaturation(20);
					player.setExhaustion(0);
					return true;	
				}else if(args.length == 1){
					// The first online player whose name matches without case is healed, so "alex"
					// heals "Alex". If the loop ends with no match, the not-found message follows.
					for(Player target : Bukkit.getServer().getOnlinePlayers()){
						if(target.getName().equalsIgnoreCase(args[0])){
							if(target.getName() == player.getName()){
								player.sendMessage(ChatColor.GOLD + "You have been healed.");
								player.setHealth(player.getMaxHealth());
								player.setFoodLevel(20);
								player.setSaturation(20);
								player.setExhaustion(0);
								return true;
							}else{
								target.setHealth(target.getMaxHealth());
								target.setFoodLevel(20);
								target.setSaturation(20);
								target.setExhaustion(0);
								target.sendMessage(ChatColor.GOLD + "You have been healed by " + player.getName() + ".");
								player.sendMessage(ChatColor.GOLD + "You have healed " + target.getName() + ".");
								return true;
							}
						}
					}
					player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found!");
					return true;
				}
			}
		}
	return true;
	}

}
