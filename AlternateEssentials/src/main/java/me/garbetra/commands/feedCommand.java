/*
 * Restores hunger for the sender or for a named online player: food level and saturation go to 20
 * and exhaustion to 0. Only player senders with altess.feed get through, and the same permission
 * also covers feeding others. With any argument count other than one the sender feeds themself, so
 * "/feed" and "/feed a b" act alike.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class feedCommand implements CommandExecutor {
	
	AlternateEssentials plugin;
	
	public feedCommand(AlternateEssentials plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)){
			plugin.noPlayer(sender);
			return true;
		}else{
			Player player = (Player) sender;
			if(!player.hasPermission("altess.feed")){
				plugin.noPerm(player);
				return true;
			}else{
				if(args.length != 1){
					player.sendMessage(ChatColor.GOLD + "You have been saturated.");
					player.setFoodLevel(20);
					player.setSaturation(20);
					player.setExhaustion(0);
					return true;	
				}else if(args.length == 1){
					// The target is found by a case-insensitive scan of online players, so "steve"
					// finds "Steve". The first match returns, and only a scan that finds no match
					// reaches the not-found message.
					for(Player target : Bukkit.getServer().getOnlinePlayers()){
						if(target.getName().equalsIgnoreCase(args[0])){
							if(target.getName() == player.getName()){
								player.sendMessage(ChatColor.GOLD + "You have been saturated.");
								player.setFoodLevel(20);
								player.setSaturation(20);
								player.setExhaustion(0);
								return true;
							}else{
								target.setFoodLevel(20);
								target.setSaturation(20);
								target.setExhaustion(0);
								target.sendMessage(ChatColor.GOLD + "You have been saturated by " + player.getName() + ".");
								player.sendMessage(ChatColor.GOLD + "You have saturated " + target.getName() + ".");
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
