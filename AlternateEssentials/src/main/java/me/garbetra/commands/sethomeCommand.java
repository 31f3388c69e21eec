/*
 * Saves the player's current position as a named home under players.<name>.homes in the player
 * config, after checking a per-player home limit. The limit is the highest
 * altess.sethome.amount.<n> permission the player holds, checked from 100 down, or one home when
 * none is held. setHome writes the coordinates, facing and world name as separate keys and then
 * saves through plugin.saveConfigs.
 */
package me.garbetra.commands;

import me.garbetra.AlternateEssentials;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class sethomeCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration config;
    FileConfiguration playerConfig;

    public sethomeCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.playerConfig = plugin.getPlayerConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {

            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.sethome")) {
            plugin.noPerm(player);
            return true;
        }

        // Count the homes the player already has

        int homes = 0;

        if (playerConfig.contains("players." + player.getName() + ".homes")) {
            // Counts the direct children of the homes section, one per home name.
            homes = playerConfig.getConfigurationSection("players." + player.getName() + ".homes").getValues(false).size();
        }

        int allowedHomes = 1;

        // highest altess.sethome.amount.<n> permission wins
        for (int i = 100; i > 0; i--) {

            // Scanning downward means the first match is the largest: a player with amount.3 and
            // amount.5 gets 5. Nodes above 100 are never checked.
            if (player.hasPermission("altess.sethome.amount." + i)) {
                allowedHomes = i;
                break;
            }

        }

        // The limit check runs before the argument check, so a player at the limit gets the limit
        // message even without giving a name.
        if (homes >= allowedHomes) {
            player.sendMessage(ChatColor.RED + "You don't have permission to have more than " + ChatColor.GOLD + allowedHomes + ChatColor.RED + " homes.");
            return true;
        }

        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Please specify a name for your home.");
            return true;
        }

        // Names are matched as typed, so Base and base count as two different homes.
        if (playerConfig.contains("players." + player.getName() + ".homes." + args[0])) {
            player.sendMessage(ChatColor.RED + "You already have a home named " + ChatColor.GOLD + args[0] + ChatColor.RED + ".");
            return true;
        }

        setHome(player, args);

        return true;
    }

    public void setHome(Player player, String[] args) {

        double x = player.getLocation().getX();
        double y = player.getLocation().getY();
        double z = player.getLocation().getZ();
        float yaw = player.getLocation().getYaw();
        float pitch = player.getLocation().getPitch();
        String worldName = player.getWorld().getName();

        // Each home is six sibling keys: x, y and z as doubles, yaw and pitch as floats, and the
        // world name.
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".x", x);
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".y", y);
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".z", z);
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".yaw", yaw);
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".pitch", pitch);
        playerConfig.set("players." + player.getName() + ".homes." + args[0] + ".world", worldName);

        // Nothing reaches disk until saveConfigs runs, after all six keys are set.
        plugin.saveConfigs();

        player.sendMessage(ChatColor.GOLD + "Home has been successfully set!");


    }

}
