/*
 * Sends each respawn to the saved spawn when "spawn-location" exists, and otherwise leaves the
 * server's choice. It reads the config object captured when it was built and registers itself in
 * its constructor.
 */
package me.garbetra.listeners;

import me.garbetra.AlternateEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Respawns players at the spawn when one is set.
 */
public class RespawnListener implements Listener {

	AlternateEssentials plugin;
	FileConfiguration config;

	public RespawnListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		this.config = plugin.getConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		if (config.contains("spawn-location")) {
			// The location is rebuilt on every respawn, so a spawn set later in this config is
			// used at the next respawn without a reload, as TeleportTest shows.
			event.setRespawnLocation(JoinListener.getSpawnLocation(config));
		}
	}
}
