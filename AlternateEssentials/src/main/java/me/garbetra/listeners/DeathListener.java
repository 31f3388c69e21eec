/*
 * On every player death, adds one death to the victim's stats through MySQL, and one kill to the
 * killer when getKiller names a player. The constructor registers the listener itself, so creating
 * the object is enough.
 */
package me.garbetra.listeners;

import me.garbetra.AlternateEssentials;
import me.garbetra.utils.MySQL;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Counts the victim's death and, when a player killed them, the killer's kill.
 */
public class DeathListener implements Listener {

	AlternateEssentials plugin;

	public DeathListener(AlternateEssentials plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		Player victim = event.getEntity();
		// This is null for deaths with no player killer, such as falls or mobs, so only the death
		// is counted.
		Player killer = victim.getKiller();
		MySQL.addDeath(victim);
		if (killer != null) {
			MySQL.addKill(killer);
		}
	}
}
