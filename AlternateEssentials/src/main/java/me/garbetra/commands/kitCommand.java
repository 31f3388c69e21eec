/*
 * Handles the kit command: with no argument or more than one it lists the kits under the kits
 * section of the kit config, and with one argument it hands out that kit after permission and
 * cooldown checks. Cooldowns live only in the in-memory delays map, keyed by player UUID plus
 * lowercase kit name, and are not written to any config. onCommand records the time of each grant
 * in that map, and the next request compares that time plus the kit's configured delay with the
 * current clock. loadKit turns each stored item string back into an ItemStack and places it in the
 * player's inventory.
 */
package me.garbetra.commands;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.garbetra.AlternateEssentials;
import me.garbetra.utils.ItemStackSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class kitCommand implements CommandExecutor {

    AlternateEssentials plugin;
    FileConfiguration kitConfig;
    /**
     * Maps "<player UUID>_<lowercase kit name>" to when that player last got that kit; an entry is
     * written right after each loadKit call from onCommand.
     */
    public HashMap<String, Date> delays;
    PluginManager pm;


    public kitCommand(AlternateEssentials plugin) {
        this.plugin = plugin;
        this.kitConfig = plugin.getKitConfig();

        pm = plugin.getServer().getPluginManager();

        delays = new HashMap<String, Date>();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player;

        if (!(sender instanceof Player)) {
            plugin.noPlayer(sender);
            return true;
        }

        player = (Player) sender;

        if (!player.hasPermission("altess.kit")) {
            plugin.noPerm(player);
            return true;
        }

        // Any argument count other than one, including zero, lists the kits instead of showing
        // usage.
        if (args.length != 1) {

            Integer kitsAmount;

            if (kitConfig.contains("kits")) {
                // Counts only the direct children of kits, so one per kit name and not their
                // nested keys.
                kitsAmount = kitConfig.getConfigurationSection("kits").getValues(false).size();
            } else
                kitsAmount = 0;

            if (kitsAmount != 0 && kitsAmount != null) {
                player.sendMessage(ChatColor.GOLD + "This server has " + kitsAmount + " kit(s), listed below:");

                String kits = "";

                Set<String> kitList = kitConfig.getConfigurationSection("kits").getKeys(false);

                for (String kit : kitList) {
                    // Shows each kit's display-name value, not its key; a kit without one adds the
                    // text null, since string concatenation turns a null into "null".
                    String display = kitConfig.getString("kits." + kit + ".display-name");
                    kits = kits + display + ", ";
                }

                // Drops the trailing ", " left by the loop: kits A and B build "A, B, ", which
                // becomes "A, B" before the period is added. kitsAmount is nonzero here, so the
                // string always has at least those two characters.
                kits = kits.substring(0, kits.length() - 2);

                player.sendMessage(ChatColor.GOLD + kits + ".");

            } else {
                player.sendMessage(ChatColor.GOLD + "The server has no kits.");
            }

            return true;
        }

        // The per-kit permission uses the lowercased name, so /kit Starter checks
        // altess.kits.starter.
        if (!player.hasPermission("altess.kits." + args[0].toLowerCase())) {
            plugin.noPerm(player);
            return true;
        }

        // Config lookups are lowercased too, so kit keys in the config must be lowercase to be
        // found.
        String kitPath = "kits." + args[0].toLowerCase();

        if (!kitConfig.contains(kitPath)) {

            player.sendMessage(ChatColor.RED + "The kit " + ChatColor.GOLD + args[0] + ChatColor.RED + " doesnt exist.");
            return true;
        } else {

            // Null means this player has not taken this kit since this executor was created, so
            // there is no cooldown to check.
            Date delayDate = delays.get(player.getUniqueId() + "_" + args[0].toLowerCase());

            Calendar cal = Calendar.getInstance();

            // if the delay does not exist, it is time to load the kit
            if (delayDate == null) {
                loadKit(player, args);

                // Storing the grant time starts the cooldown for the next request.
                delays.put(player.getUniqueId() + "_" + args[0].toLowerCase(), Date.from(Instant.now()));

                return true;
            }
            // Cooldown end is the last grant time plus the kit's delay in seconds. A missing delay
            // key reads as 0, so the kit becomes available again at once.
            cal.setTime(delayDate);

            // get the delay value from config (seconds)
            int delaySeconds = kitConfig.getInt("kits." + args[0].toLowerCase() + ".delay");
            // add the delay to the kit-usage-time
            cal.add(Calendar.SECOND, delaySeconds);
            // now time

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());

            Date delay;
            Date now;

            // still on cooldown
            if (cal.after(nowCal)) {

                // get the Date object
                delay = cal.getTime();

                now = nowCal.getTime();

                // Remaining time is truncated to whole seconds. For example, a grant at 12:00:00
                // with delay 60 ends at 12:01:00; at 12:00:45.5 that leaves 14.5 s, which is
                // reported as 14.
                long delayTime = getDateDiff(now, delay, TimeUnit.SECONDS);

                player.sendMessage(ChatColor.RED + "Kit " + ChatColor.GOLD + args[0] + ChatColor.RED + " is currently on a " + delayTime + " second(s) cooldown.");
                return true;
            }

            // Load the kit to the player

            loadKit(player, args);

            // A new grant restarts the cooldown from now.
            delays.put(player.getUniqueId() + "_" + args[0].toLowerCase(), Date.from(Instant.now()));

        }

        return true;
    }

    /**
     * onCommand calls this only after it confirms the kit path exists. It re-checks the per-kit
     * permission itself and returns after noPerm if that is missing.
     */
    public void loadKit(Player player, String[] args) {

        // will only be called when a kit with that name exists

        String kitName = args[0].toLowerCase();

        if (!player.hasPermission("altess.kits." + kitName.toLowerCase())) {

            plugin.noPerm(player);
            return;
        }

        // Each entry is expected to be a string made by ItemStackSerializer; the loop casts every
        // element to String.
        List<?> items = (List<?>) kitConfig.get("kits." + kitName + ".items");

        ItemStack[] item = new ItemStack[items.size()];

        ItemStack deserialized;

        for (int i = 0; i < items.size(); i++) {

            deserialized = ItemStackSerializer.deserialize((String) items.get(i));

            // Entries whose text contains AIR leave inventory slot i untouched, so a kit can skip
            // slots and keep later items at their own positions.
            if (items.get(i).toString().contains("AIR")) {
                item[i] = new ItemStack(Material.AIR);
            } else {
                item[i] = deserialized;
                // The list index is also the inventory slot. An empty slot i gets the item exactly
                // there; an occupied one sends it through addItem, which puts it wherever it fits.
                if (player.getInventory().getItem(i) == null) {
                    player.getInventory().setItem(i, deserialized);
                } else {
                    player.getInventory().addItem(deserialized);
                }


            }
        }

        player.sendMessage(ChatColor.GOLD + "Kit has been successfully loaded!");



    }

    /**
     * Get a diff between two dates
     *
     * @param date1    the oldest date
     * @param date2    the newest date
     * @param timeUnit the unit in which you want the diff
     * @return the diff value, in the provided unit
     */

    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // The result is positive when date2 is later than date1 and negative when it is earlier;
        // convert truncates toward zero.
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }
}
