// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.craftbukkit.v1_9_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a CraftBukkit 1.9 server, not a rebuild of one: it loads the plug-ins in plugins/,
 * and a console that reads one line at a time plays the players (see the README). Every message
 * is printed with the name of whoever receives it.
 */
public class CraftServer implements Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final List<CraftPlayer> online = new ArrayList<>();

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("CONSOLE", message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private final Handler log = new Handler() {
        @Override
        public void publish(LogRecord record) {
            out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace(out);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /** Starts the server in this folder: installs what plugins/update/ holds, then loads and enables plugins/*.jar. */
    public CraftServer(File folder, PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        world("world");
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                File update = new File(jar.getParentFile(), "update/" + jar.getName());
                if (update.exists()) {
                    Files.move(update.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                plugins.add(JavaPlugin.load(this, jar, log));
            } catch (Exception e) {
                out.println("Could not load " + jar);
                e.printStackTrace(out);
            }
        }
        for (JavaPlugin plugin : plugins) {
            pluginManager.enablePlugin(plugin);
        }
    }

    /** Runs the server in the current folder with the console on standard input. */
    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.line(line)) {
            continue;
        }
        server.stop();
    }

    /** Runs one console line; false once it was "stop". */
    public boolean line(String line) {
        line = line.trim();
        if (line.isEmpty()) {
            return true;
        }
        String[] words = line.split(" +");
        CraftPlayer player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
        try {
            switch (words[0]) {
                case "join":
                    join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                    break;
                case "quit":
                    online.remove(player);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    // CraftBukkit broadcasts the event's quit message, which plugins may change or
                    // clear; this stub ignores the event and always sends the fixed text.
                    broadcast(ChatColor.YELLOW + player.getName() + " left the game");
                    break;
                case "op":
                    player.setOp(true);
                    break;
                case "perm":
                    player.addPermission(words[2]);
                    break;
                case "move":
                    player.teleport(new Location(world(words.length > 5 ? words[5] : "world"),
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
                    break;
                case "give":
                    player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
                            words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "set":
                    player.setHealth(Double.parseDouble(words[2]));
                    player.setFoodLevel(Integer.parseInt(words[3]));
                    break;
                case "kill":
                    player.setKiller(words.length > 2 ? players.get(words[2].toLowerCase()) : null);
                    pluginManager.callEvent(new PlayerDeathEvent(player));
                    break;
                case "respawn":
                    PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, spawn());
                    pluginManager.callEvent(respawn);
                    player.teleport(respawn.getRespawnLocation());
                    break;
                case "click":
                    InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), player);
                    pluginManager.callEvent(click);
                    print(player.getName(), "click " + (click.isCancelled() ? "cancelled" : "allowed"));
                    break;
                case "close":
                    pluginManager.callEvent(new InventoryCloseEvent(player.getOpenInventory()));
                    player.closeInventory();
                    break;
                case "info":
                    print(player.getName(), player.info());
                    break;
                case "stop":
                    stop();
                    return false;
                default:
                    if (line.startsWith("/")) {
                        dispatch(console, line.substring(1));
                        break;
                    }
                    CraftPlayer sender = players.get(words[0].toLowerCase());
                    String rest = line.substring(words[0].length()).trim();
                    if (rest.startsWith("/")) {
                        dispatch(sender, rest.substring(1));
                    } else {
                        chat(sender, rest);
                    }
            }
        } catch (RuntimeException e) {
            out.println("Could not run '" + line + "': " + e);
        }
        return true;
    }

    /** Disables every plug-in. */
    public void stop() {
        // A real CraftBukkit stop also saves worlds and kicks players; this stub only disables the
        // plug-ins.
        for (JavaPlugin plugin : plugins) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** Prints a message with the name of its receiver, colour codes left out. */
    public void print(String receiver, String message) {
        out.println("[" + receiver + "] " + message.replaceAll("\u00A7.", ""));
    }

    private void join(String name, int ping) {
        CraftPlayer player = players.computeIfAbsent(name.toLowerCase(), key -> new CraftPlayer(this, name, spawn()));
        player.getHandle().ping = ping;
        player.countJoin();
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    /** After the event, a message that is not cancelled goes to everyone in the event's format. */
    private void chat(CraftPlayer player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // CraftBukkit formats with the player's display name and the event's possibly changed
            // message, and sends to the event's recipients; this stub uses the plain name and the
            // original message, and sends to everyone online.
            broadcast(String.format(event.getFormat(), player.getName(), message));
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /**
     * CraftBukkit also logs broadcasts to the console; here they reach only online players.
     */
    private void broadcast(String message) {
        if (message != null) {
            for (Player player : online) {
                player.sendMessage(message);
            }
        }
    }

    private World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /** Where players first appear and, unless a plug-in says otherwise, respawn. */
    private Location spawn() {
        return new Location(world("world"), 0, 64, 0, 0, 0);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        // CraftBukkit returns the prefix match whose name is closest in length; this stub returns
        // the first online match.
        for (Player player : online) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        // CraftBukkit looks world names up in lower case; this stub's lookup is case-sensitive.
        return worlds.get(name);
    }
}
