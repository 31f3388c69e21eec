/*
 * Handles the clear-inventory command: with no argument it empties the sending player's own
 * inventory, and with one name it empties that online player's inventory. The no-argument path
 * needs the altess.clearinventory permission and the named path needs
 * altess.clearinventory.others. A console sender with no argument gets the plugin's no-player
 * reply. Every path returns true, so the server never prints the command's usage text.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class clearinventoryCommand implements CommandExecutor {
	
	AlternateEssentials plugin;
	
	public clearinventoryCommand(AlternateEssentials plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		// Only a console sender with no argument is turned away here; a console sender with a name
		// goes on to the named branch.
		if((!(sender instanceof Player)) && (args.length == 0)){
			plugin.noPlayer(sender);
			return true;
		}else{
			if(args.length == 0){
				Player player = (Player) sender;
				if(!player.hasPermission("altess.clearinventory")){
					plugin.noPerm(player);
					return true;
				}else{
					for(ItemStack item : player.getInventory()){
						player.getInventory().remove(item);
					}
					player.sendMessage(ChatColor.GOLD + "You have cleared your inventory.");
				}
			}else if(args.length == 1){
				if(!(sender.hasPermission("altess.clearinventory.others"))){
					plugin.noPerm((Player)sender);
					return true;
				}else{
					// Bukkit.getPlayer looks only among online players and gives null when none
					// matches, which is the not-found reply below.
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null){
						sender.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED +" could not be found.");
						return true;
					}else{
						// When the name is the sender's own, compared without case, only the self
						// message is sent instead of both messages.
						if(args[0].equalsIgnoreCase(sender.getName())){
							for(ItemStack item : target.getInventory()){
								target.getInventory().remove(item);
							}
							target.sendMessage(ChatColor.GOLD + "You have cleared your inventory.");
							return true;
						}else{
							for(ItemStack item : target.getInventory()){
								target.getInventory().remove(item);
							}
							sender.sendMessage(ChatColor.GOLD + "You have cleared " + args[0] + "'s inventory.");
							target.sendMessage(ChatColor.GOLD + "Your inventory has been cleared.");
						}
					}
				}
			}
		}
	return true;
	}

}
