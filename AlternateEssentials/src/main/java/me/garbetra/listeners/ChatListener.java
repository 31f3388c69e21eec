/*
 * Registers itself with the plugin manager when constructed, then runs on each async chat event. A
 * player whose players.<name>.muted entry is true gets a notice and the event is cancelled. The
 * chat-format string from the main config has %playername% and %message% filled in, & colour codes
 * are translated, and the result becomes the event's format.
 */
package me.garbetra.listeners;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	
	AlternateEssentials plugin;
	FileConfiguration config;
	FileConfiguration playerConfig;

	public ChatListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		this.config = plugin.getConfig();
		this.playerConfig = plugin.getPlayerConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		if(playerConfig.getBoolean("players." + player.getName() + ".muted")) {
			player.sendMessage(ChatColor.RED + "You are muted, so you can't talk!");
			event.setCancelled(true);
		}

		String format = config.getString("chat-format");

		// replaceAll takes a regex, but %playername% has no special characters, so it matches
		// literally.
		if(format.contains("%playername%")) {
			format = format.replaceAll("%playername%", event.getPlayer().getName());
		} else {
			format = "<" + ChatColor.YELLOW + player.getName() + ChatColor.WHITE + "> " + ChatColor.WHITE + event.getMessage().replace("%", "%%");
		}

		// The message becomes part of the format string, so '%' has to be escaped
		if(format.contains("%message%")) {
			format = format.replace("%message%", event.getMessage().replace("%", "%%"));
		} else {
			format = "<" + ChatColor.YELLOW + player.getName() + ChatColor.WHITE + "> " + ChatColor.WHITE + event.getMessage().replace("%", "%%");
		}

		// For example, the format "&e%playername%&f: %message%" with Alex sending "50%" becomes a
		// yellow Alex followed by ": 50%%". The event's format pattern then renders the doubled
		// sign as a single 50%.
		event.setFormat(ChatColor.translateAlternateColorCodes('&', format));
	}

}
