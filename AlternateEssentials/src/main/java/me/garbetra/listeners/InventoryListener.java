/*
 * Stops operators from clicking in another player's inventory while the static PlayerBools.invsee
 * flag is on, and clears that flag when a player-type inventory view closes. Both handlers look at
 * the view's top inventory, which is the inventory that was opened rather than the viewer's own.
 * Because the flag is one static boolean, it is shared by every viewer at once.
 */
package me.garbetra.listeners;

import me.garbetra.AlternateEssentials;
import me.garbetra.player.PlayerBools;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class InventoryListener implements Listener {
	
	
	AlternateEssentials plugin;
	FileConfiguration config;
	FileConfiguration playerConfig;
	
	public InventoryListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		this.config = plugin.getConfig();
		this.playerConfig = plugin.getPlayerConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Inventory inventory = event.getView().getTopInventory();
		InventoryType invType = inventory.getType();
		Player player = (Player) event.getWhoClicked();
		// Any top inventory other than a player inventory, such as a chest, is left alone.
		if (invType != InventoryType.PLAYER) return;
		
		InventoryHolder invHolder = inventory.getHolder();
		// A click is cancelled only when the opened inventory belongs to a human entity, invsee is
		// on, and the clicker is an operator. Otherwise the click goes through.
		if(invHolder != null && (invHolder instanceof HumanEntity) && PlayerBools.invsee && player.isOp()) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Inventory inventory = event.getView().getTopInventory();
		InventoryType invType = inventory.getType();
		
		if (invType == InventoryType.PLAYER) {
			// Closing any player-type top inventory clears the flag, whoever closes it.
			PlayerBools.invsee = false;
		}
		
		return;
	}
}
