/*
 * Teleports players on request and honours each target's tptoggle setting as reported by
 * PlayerBools. One name moves the sender to that player. Two names move the first player to the
 * second, and the sender may be either one. The sender's own tptoggle is never checked in any
 * branch; only the other players' settings can block a move. Lookups use Bukkit.getPlayer, which
 * can also match a name prefix.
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

public class tpCommand implements CommandExecutor {

    AlternateEssentials plugin;
    PlayerBools user;

    public tpCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.user = plugin.getPlayerBools();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {

            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.tp")) {

            plugin.noPerm(player);
            return true;
        }

        // Any argument count other than one or two shows the usage line.
        if (args.length != 1 && args.length != 2) {

            player.sendMessage(ChatColor.RED + "/tp <player> <player>");
            return true;
        }

        if (args.length == 1) {

            // getPlayer can resolve a prefix, so Ste may find a player named Steve.
            Player target = Bukkit.getServer().getPlayer(args[0]);

            if (target == null) {
                //Offline player

                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");

                return true;
            }

            if (target == player) {
                player.sendMessage(ChatColor.RED + "You cannot teleport to yourself.");
                return true;
            }

            // Only the destination's setting matters here; the sender's own tptoggle is not
            // checked.
            boolean tpToggled = user.isTptoggled(target.getUniqueId());

            if (tpToggled) {
                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target.getName() + ChatColor.RED + " has tptoggle enabled.");
                return true;
            }

            // There is no return here, but args.length is 1, so the two-name block below is
            // skipped and the method ends at the final return.
            player.teleport(target.getLocation());

            player.sendMessage(ChatColor.GOLD + "You have teleported to " + target.getName() + ".");
        }

        if (args.length == 2) {

            Player target1 = Bukkit.getServer().getPlayer(args[0]);
            Player target2 = Bukkit.getServer().getPlayer(args[1]);

            // Both-missing is tested first so the message names both players; each of the next two
            // checks then knows exactly one side is null.
            if (target1 == null && target2 == null) {

                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " and player " + ChatColor.GOLD + args[1] + ChatColor.RED + " could not be found.");

                return true;
            }

            if (target1 == null && target2 != null) {
                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[0] + ChatColor.RED + " could not be found.");

                return true;
            }

            if (target2 == null && target1 != null) {
                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + args[1] + ChatColor.RED + " could not be found.");

                return true;
            }

            // Both flags are read only after the checks above have returned for any null player.
            boolean isToggled1 = user.isTptoggled(target1.getUniqueId());
            boolean isToggled2 = user.isTptoggled(target2.getUniqueId());

            // The same name twice, or a prefix and a full name that resolve to one player, ends
            // here.
            if (target1 == target2) {
                player.sendMessage(ChatColor.RED + "You cannot teleport a player to himself.");
                return true;
            }

            // Sender named first: this acts like the one-name form and checks only the
            // destination's tptoggle.
            if (target1 == player) {

                if (isToggled2) {
                    player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target2.getName() + ChatColor.RED + " has tptoggle enabled.");
                    return true;
                }

                player.teleport(target2.getLocation());
                player.sendMessage(ChatColor.GOLD + "You have teleported to " + target2.getName() + ".");
                return true;
            }

            // Sender named second: this pulls target1 to the sender, checks only target1's
            // setting, and tells target1.
            if (target2 == player) {

                if (isToggled1) {
                    player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target1.getName() + ChatColor.RED + " has tptoggle enabled.");
                    return true;
                }

                target1.teleport(player.getLocation());
                player.sendMessage(ChatColor.GOLD + "You have teleported " + target1.getName()  + " to you.");
                target1.sendMessage(ChatColor.GOLD + "You have been teleported to " + player.getName());
                return true;
            }

            // With two other players, the combined message comes before the single ones below;
            // each check returns, so this order decides which message is shown.
            if (isToggled1 && isToggled2) {

                player.sendMessage(ChatColor.RED + "Both player " + ChatColor.GOLD + target1.getName() + ChatColor.RED + " and " + ChatColor.GOLD + target2.getName() + " has tptoggle enabled.");

                return true;
            }

            if (isToggled1) {

                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target1.getName() + ChatColor.RED + " has tptoggle enabled.");
                return true;
            }

            if (isToggled2) {

                player.sendMessage(ChatColor.RED + "Player " + ChatColor.GOLD + target2.getName() + ChatColor.RED + " has tptoggle enabled.");
                return true;
            }

            // Reached only when both are other, distinct players and neither has tptoggle enabled.
            target1.teleport(target2.getLocation());

            target1.sendMessage(ChatColor.GOLD + "You have been teleported to " + target2.getName() + ".");

            player.sendMessage(ChatColor.GOLD + "You have teleported " + target1.getName() + " to " + target2.getName() + ".");

        }

        return true;
    }
}
