/*
 * Creates a named warp at the player's current position in the warp config and refuses names that
 * already exist. onCommand checks for a player sender, the altess.setwarp permission and a single
 * name argument. It then passes the position to saveWarp, which writes world, coordinates and
 * facing under warps.<name> and saves via plugin.saveConfigs.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class setwarpCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration warpConfig;

    public setwarpCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.warpConfig = plugin.getWarpConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.setwarp")) {
            plugin.noPerm(player);
            return true;
        }

        // Exactly one argument is required, so a warp name cannot contain spaces.
        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "/setwarp <warpname>");
            return true;
        }

        String warpName = args[0];

        // The lookup is case-sensitive: an existing warp named Spawn does not block a new one
        // named spawn.
        if (warpConfig.contains("warps." + warpName)) {
            player.sendMessage(ChatColor.RED + "There is already a warp named " + ChatColor.GOLD + warpName + ChatColor.RED + ".");
            return true;
        }

        // One Location snapshot supplies all five numbers, so they describe the same moment.
        Location playerloc = player.getLocation();

        double x = playerloc.getX();
        double y = playerloc.getY();
        double z = playerloc.getZ();
        float yaw = playerloc.getYaw();
        float pitch = playerloc.getPitch();
        String world = player.getWorld().getName();

        saveWarp(warpName, x, y, z, yaw, pitch, world);

        player.sendMessage(ChatColor.GOLD + "You have successfully set warp " + warpName + ".");

        return true;
    }

    /**
     * Takes raw values and no Player. It overwrites whatever is already stored under that name;
     * the duplicate check is done only in onCommand.
     */
    public void saveWarp(String warpName, double x, double y, double z, float yaw, float pitch, String world) {

        warpConfig.set("warps." + warpName + ".world", world);
        warpConfig.set("warps." + warpName + ".x", x);
        warpConfig.set("warps." + warpName + ".y", y);
        warpConfig.set("warps." + warpName + ".z", z);
        warpConfig.set("warps." + warpName + ".yaw", yaw);
        warpConfig.set("warps." + warpName + ".pitch", pitch);

        // Saved once, after all six keys are set.
        plugin.saveConfigs();
    }
}
