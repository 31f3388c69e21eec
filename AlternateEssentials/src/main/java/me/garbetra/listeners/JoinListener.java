/*
 * Runs two handlers on the same join event. The first builds the join message from messages.yml
 * and makes sure the player has a players.<name> entry in the player config. The second teleports
 * the player to the configured spawn when the config asks for it. Both branch on hasPlayedBefore,
 * so first joins and later joins get separate messages and separate spawn settings.
 */
package me.garbetra.listeners;

import java.io.File;

import me.garbetra.AlternateEssentials;
import me.garbetra.utils.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sets join messages, creates stored player data and teleports to spawn per config.
 */
public class JoinListener implements Listener {
	
	
	AlternateEssentials plugin;
	FileConfiguration config;
	FileConfiguration playerConfig;
	FileConfiguration messageConfig;

	public JoinListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		this.config = plugin.getConfig();
		this.playerConfig = plugin.getPlayerConfig();
		this.messageConfig = plugin.getMessageConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void welcomeMessage(PlayerJoinEvent event) {
		// messages.yml is reloaded from the data folder on every join, replacing the copy fetched
		// in the constructor, so edits apply to the next join.
		messageConfig = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
		Player player = event.getPlayer();
		String playerPath = "players." + player.getName() + ".";

		String firstJoin = messageConfig.getString("first-join-welcome-message");
		String normalJoin = messageConfig.getString("join-welcome-message");
		
		// The null checks cover a missing key, and the built-in default messages are filled in
		// further down.
		if (firstJoin != null && firstJoin.contains("%playername%")) {
			firstJoin = firstJoin.replaceAll("%playername%", player.getName());
		}
		if (normalJoin != null && normalJoin.contains("%playername%")) {
			normalJoin = normalJoin.replace("%playername%", player.getName());
		}
		
		if(!player.hasPlayedBefore()) {
			if(firstJoin == null) {
				firstJoin = ChatColor.YELLOW+player.getName() + " joined the server for the first time";
			}
			event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', firstJoin));
			// New players start unmuted with 0 money, and saveConfigs is called right away so
			// these defaults are written.
			playerConfig.set(playerPath + "muted", false);
			playerConfig.set(playerPath + "money", 0);
			plugin.saveConfigs();
		}
		
		if(player.hasPlayedBefore()) {
			if(normalJoin == null) {
				normalJoin = ChatColor.YELLOW+player.getName() + " joined the game";
			}
			// A returning player with no stored entry gets the same defaults as a first join.
			if(!playerConfig.contains(playerPath)) {
				playerConfig.set(playerPath + "muted", false);
				playerConfig.set(playerPath + "money", 0);
				plugin.saveConfigs();
			}
			event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', normalJoin));
		}
		// Each join is recorded through MySQL after the message and the defaults are set.
		MySQL.addDate(player);
		MySQL.addLogin(player);
	}
	
	@EventHandler
	public void spawnPlayer(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// The first-join and normal-join options are checked separately, and each also needs
		// spawn-location to exist. Otherwise the player stays where the server placed them.
		if (config.getBoolean("spawn-on-first-join")) {
			if(!player.hasPlayedBefore()) {
				if (config.contains("spawn-location")) {
					spawnPlayer(player);
					return;
				}
			}
				
		}
		if(config.getBoolean("spawn-on-normal-join")) {
			if(player.hasPlayedBefore()) {
				if(config.contains("spawn-location")) {
					spawnPlayer(player);
					return;
				}
			}
			
		}
	}

	public void spawnPlayer(Player player) {
		player.teleport(getSpawnLocation(config));
		return;
	}

	/**
	 * The spawn that /setspawn stored in the config; /spawn and respawning use it too.
	 */
	public static Location getSpawnLocation(FileConfiguration config) {
		// Missing numeric keys read as 0.0, so an incomplete section puts the player at 0 on that
		// axis.
		double x = config.getDouble("spawn-location.x");
		double y = config.getDouble("spawn-location.y");
		double z = config.getDouble("spawn-location.z");
		float yaw = (float) config.getDouble("spawn-location.yaw");
		float pitch = (float) config.getDouble("spawn-location.pitch");
		String worldName = config.getString("spawn-location.world");
		World world = Bukkit.getServer().getWorld(worldName);
		// A missing or unloaded world name falls back to the world named "world".
		if (world == null) {
			world = Bukkit.getServer().getWorld("world");
		}
		return new Location(world, x, y, z, yaw, pitch);
	}
}
