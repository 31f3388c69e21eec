/*
 * Lets a player switch their own game mode. The single argument is matched against Bukkit's
 * GameMode names, and the matching mode picks the permission to check. Only after that is the mode
 * applied and confirmed. A sender that is not a player is turned away before any of this.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /gamemode <survival|creative|adventure|spectator>, each mode behind its own
 * altess.gamemode.<mode> permission.
 */
public class gamemodeCommand implements CommandExecutor {

    AlternateEssentials plugin;

    public gamemodeCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        GameMode mode = null;

        // Any count other than one argument leaves mode null, so "/gamemode" and "/gamemode
        // creative extra" both get the usage line.
        if (args.length == 1) {
            try {
                // Case is ignored, so "Creative" becomes CREATIVE; a name with no such constant,
                // such as "flying", throws.
                mode = GameMode.valueOf(args[0].toUpperCase());
            } catch (IllegalArgumentException e) {
                // Unknown mode: the usage line below.
            }
        }

        if (mode == null) {
            player.sendMessage(ChatColor.RED + "/gamemode <survival|creative|adventure|spectator>");
            return true;
        }

        // This is checked after parsing so that an unknown mode gets the usage line rather than a
        // refusal. "creative" needs altess.gamemode.creative, and holding one mode's node grants
        // no other mode.
        if (!player.hasPermission("altess.gamemode." + mode.name().toLowerCase())) {
            plugin.noPerm(player);
            return true;
        }

        player.setGameMode(mode);
        player.sendMessage(ChatColor.GOLD + "Your game mode has been set to " + mode.name().toLowerCase() + ".");
        return true;
    }
}
