/*
 * Opens a named online player's inventory to a player who holds altess.invsee, and raises the
 * shared invsee flag in PlayerBools. A console sender, a missing permission, a wrong argument
 * count or an unknown name each ends with a message and no view.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;
import me.garbetra.player.PlayerBools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /invsee <player>: opens that player's inventory to the sender. While it is open,
 * InventoryListener cancels an op's clicks in it; closing it clears the flag.
 */
public class invseeCommand implements CommandExecutor {

    AlternateEssentials plugin;

    public invseeCommand(AlternateEssentials plugin) {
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

        if (!player.hasPermission("altess.invsee")) {
            plugin.noPerm(player);
            return true;
        }

        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "/invsee <player>");
            return true;
        }

        // getPlayerExact needs the whole name, so an offline or partial name yields null.
        Player target = Bukkit.getPlayerExact(args[0]);

        if (target == null) {
            player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");
            return true;
        }

        player.openInventory(target.getInventory());
        // The flag is one static value for the whole server, not one per viewer. A second /invsee
        // sets the same flag, and closing any one view clears it for everyone, as
        // PlayerCommandsTest shows.
        PlayerBools.setInvsee(true);

        return true;
    }
}
