/*
 * Lists or uses named warps kept in the plugin's warp config under warps.<name>, each holding
 * world, x, y, z, yaw and pitch. With zero or two or more arguments, the player gets a count and a
 * comma-separated list of warp names. With exactly one argument, the warp must exist and the
 * player must hold both altess.warp and altess.warp.<lowercased name> before being teleported.
 * Coordinates are read as doubles, and yaw and pitch are narrowed to float to build the Location
 * handed to tpWarp.
 */
package me.garbetra.commands;

import java.util.Iterator;

import me.garbetra.AlternateEssentials;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class warpCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration warpConfig;

    public warpCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.warpConfig = plugin.getWarpConfig();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);
            return true;
        }
        Player player = (Player) sender;

        if (!player.hasPermission("altess.warp")) {
            plugin.noPerm(player);
            return true;
        }

        // /warp --> list all warps made
        if (args.length != 1) {
            // getValues(false) counts only the direct children of warps, one per warp, and skips
            // their nested coordinate keys. For example, warps spawn and mine give 2.
            int warpAmount = warpConfig.getConfigurationSection("warps").getValues(false).size();
            if (warpAmount <= 0) {
                player.sendMessage(ChatColor.GOLD + "This server doesn't have any warps.");
                return true;
            }
            player.sendMessage(ChatColor.GOLD + "This server has " + warpAmount + " warp(s) listed below:");
            String s = "";
            // Each key is appended with ", " after it, and on the last key the trailing two
            // characters are cut and a period added. For keys spawn and mine the result is "spawn,
            // mine.".
            for (Iterator<String> it = warpConfig.getConfigurationSection("warps").getKeys(false).iterator(); it.hasNext(); ) {
                String k = it.next();
                s += k+", ";
                if (!it.hasNext()) {
                    s = s.substring(0, s.length() - 2);
                    s += ".";
                }
            }
            player.sendMessage(ChatColor.GOLD +s);
            return true;
        }
        // /warp <warp name> --> warp to warp
        String warpName = args[0];
        // The existence check uses the name as typed, so case must match the stored key, while the
        // permission check below lowercases it. For example, /warp Mine needs the key Mine and the
        // permission altess.warp.mine.
        if (!warpConfig.contains("warps."+warpName)) {
            player.sendMessage(ChatColor.RED + "The warp " + ChatColor.GOLD + warpName + ChatColor.RED + " does not exist.");
            return true;
        }

        // /warp <warp name> --> warp to warp and player has permission
        if (!player.hasPermission("altess.warp."+warpName.toLowerCase())) {
            player.sendMessage(ChatColor.DARK_RED + "You don't have permission to warp to " + ChatColor.GOLD + warpName + ChatColor.DARK_RED + ".");
            return true;
        }
        // The world is looked up by the stored name among the worlds the server has loaded.
        World world = Bukkit.getServer().getWorld(warpConfig.getString("warps."+warpName+".world"));
        double x = warpConfig.getDouble("warps."+warpName+".x");
        double y = warpConfig.getDouble("warps."+warpName+".y");
        double z = warpConfig.getDouble("warps."+warpName+".z");
        float yaw = (float) warpConfig.getDouble("warps."+warpName+".yaw");
        float pitch = (float) warpConfig.getDouble("warps."+warpName+".pitch");
        tpWarp(player, world, x, y, z, yaw, pitch);
        player.sendMessage(ChatColor.GOLD + "You have teleported to warp "+warpName+".");
        return true;
    }

    // Teleport the player to the warp location.
    public void tpWarp(Player player, World world, double x, double y, double z, float yaw, float pitch) {
        player.teleport(new Location(world, x, y, z, yaw, pitch));
    }
}
