/*
 * On every quit, passes the leaving player to MySQL.addDate; the constructor registers the
 * handler, so building the object wires it up. MySQLTest checks that only the quitter's last-seen
 * time moves.
 */
package me.garbetra.listeners;

import me.garbetra.AlternateEssentials;
import me.garbetra.utils.MySQL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Records when a player was last seen.
 */
public class LeaveListener implements Listener {

	AlternateEssentials plugin;

	public LeaveListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		MySQL.addDate(event.getPlayer());
	}
}
