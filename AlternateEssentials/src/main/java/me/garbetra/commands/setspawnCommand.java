/*
 * Stores the player's current position as the server spawn under spawn-location in the main config
 * and saves it. The same six keys are written whether or not a spawn already exists. The two
 * branches differ only in the message, which shows the old coordinates when there was a spawn
 * before.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class setspawnCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration config;

    public setspawnCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);

            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.setspawn")) {
            plugin.noPerm(player);
            return true;
        }

        String path = "spawn-location";

        double x = player.getLocation().getX();
        double y = player.getLocation().getY();
        double z = player.getLocation().getZ();

        // Read before the overwrite so the move message can show the previous spawn. getInt gives
        // the whole-number part of the stored values, or 0 for keys that are missing.
        int oldX = config.getInt("spawn-location.x");
        int oldY = config.getInt("spawn-location.y");
        int oldZ = config.getInt("spawn-location.z");


        float yaw = player.getLocation().getYaw();
        float pitch = player.getLocation().getPitch();
        String worldName = player.getWorld().getName();


        if (config.contains(path)) {

            // Coordinates are cast to int for display, dropping the fraction toward zero: x =
            // -12.7 shows as -12.
            player.sendMessage(ChatColor.GOLD + "Spawn has been successfully moved to " + (int)x + ", " + (int)y + ", " + (int)z + " from " + oldX + ", " + oldY + ", " + oldZ + ".");

            config.set("spawn-location.x", x);
            config.set("spawn-location.y", y);
            config.set("spawn-location.z", z);
            config.set("spawn-location.yaw", yaw);
            config.set("spawn-location.pitch", pitch);
            config.set("spawn-location.world", worldName);

            plugin.saveConfigs();
        } else {

            config.set("spawn-location.x", x);
            config.set("spawn-location.y", y);
            config.set("spawn-location.z", z);
            config.set("spawn-location.yaw", yaw);
            config.set("spawn-location.pitch", pitch);
            config.set("spawn-location.world", worldName);

            plugin.saveConfigs();

            player.sendMessage(ChatColor.GOLD + "Spawn has been set successfully at " + (int)x + ", " + (int)y + ", " + (int)z + ".");
        }

        return true;
    }


}
