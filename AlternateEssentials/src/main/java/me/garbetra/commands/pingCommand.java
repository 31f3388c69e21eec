/*
 * Tells a player their own connection latency, read from the ping field of the server's internal
 * player handle. It casts to CraftPlayer from the one server implementation package it imports,
 * and turns console senders away first.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class pingCommand implements CommandExecutor {

    AlternateEssentials plugin;

    public pingCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        Player player;

        if (!(sender instanceof Player)) {

            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;
        CraftPlayer craftPlayer = (CraftPlayer) player;

        // The value is shown as the handle reports it, in milliseconds, with no rounding or text
        // after it.
        player.sendMessage(ChatColor.GOLD + "Your ping is about " + ChatColor.GREEN + craftPlayer.getHandle().ping);


        return true;

    }
}
