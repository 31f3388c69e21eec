/*
 * Runs a Bukkit plugin's lifecycle: onEnable copies bundled YAML defaults into the data folder,
 * loads five configurations, copies MySQL settings from config.yml into static fields, binds an
 * executor object to each command, registers permission nodes and constructs the listeners, while
 * onDisable closes an open MySQL connection. The loaded FileConfiguration objects are shared
 * state: the getters hand out the current objects, saveConfigs writes them back to disk and the
 * reload methods replace them with fresh loads. registerConfigs has to run before anything reads
 * the config field, which stays null until then. reloadPlugin runs a full disable/enable cycle
 * with the reload flag set, so permissions are not added a second time.
 */
package me.garbetra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.garbetra.commands.altessCommand;
import me.garbetra.commands.clearinventoryCommand;
import me.garbetra.commands.createkitCommand;
import me.garbetra.commands.delhomeCommand;
import me.garbetra.commands.delkitCommand;
import me.garbetra.commands.feedCommand;
import me.garbetra.commands.flyCommand;
import me.garbetra.commands.gamemodeCommand;
import me.garbetra.commands.healCommand;
import me.garbetra.commands.homeCommand;
import me.garbetra.commands.invseeCommand;
import me.garbetra.commands.kitCommand;
import me.garbetra.commands.muteCommand;
import me.garbetra.commands.pingCommand;
import me.garbetra.commands.sethomeCommand;
import me.garbetra.commands.setspawnCommand;
import me.garbetra.commands.setwarpCommand;
import me.garbetra.commands.spawnCommand;
import me.garbetra.commands.tpCommand;
import me.garbetra.commands.tphereCommand;
import me.garbetra.commands.tptoggleCommand;
import me.garbetra.commands.unmuteCommand;
import me.garbetra.commands.warpCommand;
import me.garbetra.listeners.ChatListener;
import me.garbetra.listeners.DeathListener;
import me.garbetra.listeners.InventoryListener;
import me.garbetra.listeners.JoinListener;
import me.garbetra.listeners.LeaveListener;
import me.garbetra.listeners.RespawnListener;
import me.garbetra.player.PlayerBools;
import me.garbetra.utils.MySQL;
import me.garbetra.utils.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AlternateEssentials extends JavaPlugin {

    //Config.yml, Messages.yml, Players.yml, Kits.yml, Warps.yml
    FileConfiguration config;
    /**
     * Loaded once when the plugin object is built; registerConfigs later replaces each with a load
     * taken after any missing file has been copied from the jar, so after onEnable these fields
     * hold those later objects.
     */
    FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "players.yml"));
    FileConfiguration messageConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
    FileConfiguration kitConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "kits.yml"));
    FileConfiguration warpConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "warps.yml"));

    //Setting files.
    File configFile;
    /**
     * Null until registerConfigs sets them; the reload methods create their File lazily if still
     * null, while saveConfigs and the saveDefault methods call methods on them directly.
     */
    File playerFile;
    File messageFile;
    File kitFile;
    File warpFile;

    //Plugin Manager
    PluginManager pm;

    //Logger.
    Logger logger = this.getLogger();

    //Version.
    String version = Bukkit.getServer().getClass().getPackage().getName().substring(Bukkit.getServer()
            .getClass().getPackage().getName().lastIndexOf(".") + 1, Bukkit.getServer()
            .getClass().getPackage().getName().length());

    //MySQL
    public static String ipAddress;
    /**
     * Static, like ipAddress above, and overwritten from config.yml on every onEnable, so a
     * reloadPlugin cycle picks up edited connection settings.
     */
    public static String port;
    public static String databaseName;
    public static String username;
    public static String password;

    //Reload State
    public boolean reload = false;

    @Override
    public void onEnable() {

        // Cached here for registerPermissions and reloadPlugin, which both go through this
        // manager.
        pm = this.getServer().getPluginManager();

        //Registers configurations.
        registerConfigs();

        //Setting MYSQL-variables.
        ipAddress = config.getString("mysql-ipaddress");
        // config is non-null only once registerConfigs has run above; a missing key comes back
        // from getString as null.
        port = config.getString("mysql-port");
        databaseName = config.getString("mysql-database-name");
        username = config.getString("mysql-username");
        password = config.getString("mysql-password");
        // The enabled flag is set before playerDataSetup runs; a missing mysql-enabled key reads
        // as false.
        MySQL.setEnabled(config.getBoolean("mysql-enabled"));
        MySQL.playerDataSetup("playerData");

        //Registers all commands.
        registerCommands();

        //Registers all permissions.
        if (reload != true) {
            // reloadPlugin sets reload to true around its disable/enable cycle, so the nodes added
            // on the first enable are not added again.
            registerPermissions();
        }

        //Registers listeners.
        registerListeners();

        logger.info("Plugin successfully enabled!");

        // A missing auto-update key reads as false, so no Updater is built. The Updater is given
        // this plugin, its jar file from getFile and a fixed number; only its getLatestName result
        // is used here.
        if (config.getBoolean("auto-update") == true) {
            Updater updater = new Updater(this, 98261, this.getFile(), Updater.UpdateType.DEFAULT, true);
            logger.info("Successfully updated AlternateEssentials to " + updater.getLatestName());
        }

    }

    @Override
    public void onDisable() {

        // Reads the config field loaded by the last onEnable; isClosed may throw SQLException,
        // which is printed, and the disable carries on.
        if (config.getBoolean("mysql-enabled") == true) {
            try {
                if (MySQL.connection != null && !MySQL.connection.isClosed()) MySQL.closeConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /*

        Commands

     */
    
    String serverName = Bukkit.getServer().getClass().getPackage().getName();
    /**
     * Takes the last dot-separated segment of the server implementation's package name: for a
     * package named a.b.c, lastIndexOf gives 3 and the substring from 4 to the end is c. The
     * version field above computes the same value.
     */
    String serverVersion = serverName.substring(serverName.lastIndexOf(".") + 1, serverName.length());

    /**
     * Each name must be declared in the plugin's plugin.yml, since getCommand returns null for an
     * undeclared command and setExecutor would then throw. Every executor receives this plugin
     * instance, and fresh executors are built on each enable, including after reloadPlugin.
     */
    public void registerCommands() {

        this.getCommand("home").setExecutor(new homeCommand(this));
        this.getCommand("sethome").setExecutor(new sethomeCommand(this));
        this.getCommand("delhome").setExecutor(new delhomeCommand(this));

        this.getCommand("mute").setExecutor(new muteCommand(this));
        this.getCommand("unmute").setExecutor(new unmuteCommand(this));

        this.getCommand("heal").setExecutor(new healCommand(this));
        this.getCommand("feed").setExecutor(new feedCommand(this));

        this.getCommand("invsee").setExecutor(new invseeCommand(this));

        this.getCommand("gamemode").setExecutor(new gamemodeCommand(this));

        this.getCommand("clearinventory").setExecutor(new clearinventoryCommand(this));

        this.getCommand("fly").setExecutor(new flyCommand(this));

        this.getCommand("ping").setExecutor(new pingCommand(this));

        this.getCommand("tptoggle").setExecutor(new tptoggleCommand(this));
        this.getCommand("tp").setExecutor(new tpCommand(this));
        this.getCommand("tphere").setExecutor(new tphereCommand(this));

        this.getCommand("spawn").setExecutor(new spawnCommand(this));
        this.getCommand("setspawn").setExecutor(new setspawnCommand(this));

        this.getCommand("createkit").setExecutor(new createkitCommand(this));
        this.getCommand("delkit").setExecutor(new delkitCommand(this));
        this.getCommand("kit").setExecutor(new kitCommand(this));

        this.getCommand("altess").setExecutor(new altessCommand(this));

        this.getCommand("setwarp").setExecutor(new setwarpCommand(this));
        this.getCommand("warp").setExecutor(new warpCommand(this));

    }

    /*

        Permissions

     */

    public void registerPermissions() {

        Permission home = new Permission("altess.home");
        pm.addPermission(home);

        Permission sethome = new Permission("altess.sethome");
        pm.addPermission(sethome);

        // Adds 100 numbered nodes, altess.sethome.amount.1 through altess.sethome.amount.100, with
        // i running from 1 to 100 inclusive.
        for (int i = 1; i <= 100; i++) {
            Permission sethome_limit = new Permission("altess.sethome.amount." + i);
            pm.addPermission(sethome_limit);
        }

        Permission delhome = new Permission("altess.delhome");
        pm.addPermission(delhome);

        Permission mute = new Permission("altess.mute");
        pm.addPermission(mute);

        Permission unmute = new Permission("altess.unmute");
        pm.addPermission(unmute);

        Permission heal = new Permission("altess.heal");
        pm.addPermission(heal);

        Permission feed = new Permission("altess.feed");
        pm.addPermission(feed);

        Permission invsee = new Permission("altess.invsee");
        pm.addPermission(invsee);

        Permission survival = new Permission("altess.gamemode.survival");
        pm.addPermission(survival);

        Permission creative = new Permission("altess.gamemode.creative");
        pm.addPermission(creative);

        Permission adventure = new Permission("altess.gamemode.adventure");
        pm.addPermission(adventure);

        Permission spectator = new Permission("altess.gamemode.spectator");
        pm.addPermission(spectator);

        Permission clearinv = new Permission("altess.clearinventory");
        pm.addPermission(clearinv);

        Permission clearotherinv = new Permission("altess.clearinventory.others");
        pm.addPermission(clearotherinv);

        Permission fly = new Permission("altess.fly");
        pm.addPermission(fly);

        Permission flyother = new Permission("altess.fly.others");
        pm.addPermission(flyother);

        Permission ping = new Permission("altess.ping");
        pm.addPermission(ping);

        Permission tptoggle = new Permission("altess.tptoggle");
        pm.addPermission(tptoggle);

        Permission tp = new Permission("altess.tp");
        pm.addPermission(tp);

        Permission tphere = new Permission("altess.tphere");
        pm.addPermission(tphere);

        Permission spawn = new Permission("altess.spawn");
        pm.addPermission(spawn);

        Permission setspawn = new Permission("altess.setspawn");
        pm.addPermission(setspawn);

        Permission createkit = new Permission("altess.createkit");
        pm.addPermission(createkit);

        Permission kit = new Permission("altess.kit");
        pm.addPermission(kit);

        Permission delkit = new Permission("altess.delkit");
        pm.addPermission(delkit);

        // This local Permission named reload shadows the boolean reload field for the rest of this
        // method.
        Permission reload = new Permission("altess.reload");
        pm.addPermission(reload);

        Permission setwarp = new Permission("altess.setwarp");
        pm.addPermission(setwarp);

        Permission warp = new Permission("altess.warp");
        pm.addPermission(warp);

        logger.info("Permissions has been loaded.");

    }

    /*

        Register

     */

    public void registerConfigs() {

        // The File fields must be set before the saveDefault calls below, which call exists() on
        // them.
        messageFile = new File(this.getDataFolder(), "messages.yml");
        configFile = new File(this.getDataFolder(), "config.yml");
        playerFile = new File(this.getDataFolder(), "players.yml");
        kitFile = new File(this.getDataFolder(), "kits.yml");
        warpFile = new File(this.getDataFolder(), "warps.yml");

        // Each default is copied from the jar only when its file is missing, so edits already on
        // disk are kept; saveDefaultConfig does the same for config.yml.
        saveDefaultMessages();
        this.saveDefaultConfig();
        saveDefaultPlayers();
        saveDefaultKits();
        saveDefaultWarps();

        // The files are loaded after the defaults above are copied out, so a first run reads
        // them too (warpCommand and delkitCommand need their top sections).
        messageConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "messages.yml"));
        config = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "config.yml"));
        playerConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "players.yml"));
        kitConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "kits.yml"));
        warpConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "warps.yml"));

    }

    public void registerListeners() {

        new ChatListener(this);
        new InventoryListener(this);
        new JoinListener(this);
        new LeaveListener(this);
        new DeathListener(this);
        new RespawnListener(this);

    }

    /*

        Save

     */

    public void saveConfigs() {

        // The four saves run in order inside one try, so an IOException from one skips the saves
        // after it; saveConfig below still runs after the stack trace is printed.
        try {
            playerConfig.save(playerFile);
            messageConfig.save(messageFile);
            kitConfig.save(kitFile);
            warpConfig.save(warpFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // saveConfig writes the JavaPlugin-held configuration, the one getConfig returns, to
        // config.yml, not the config field loaded in registerConfigs.
        this.saveConfig();

    }

    public void noPerm(Player player) {

        // Only messages.yml is read again, so edits to it show without a restart. The player, kit
        // and warp configs that the commands and listeners hold stay the ones saveConfigs writes.
        reloadMessageConfig();

        // If messages.yml lacks the key, the value falls back to the bundled default that
        // reloadMessageConfig attached.
        String noPermMsg = messageConfig.getString("no-permission-message");
        // Turns &-prefixed colour codes into Bukkit colour codes, so "&cNo" shows "No" in red.
        String msg = ChatColor.translateAlternateColorCodes('&', noPermMsg);

        player.sendMessage(msg);

    }

    public void noPlayer(CommandSender sender) {

        // Same reload of messages.yml as in noPerm.
        reloadMessageConfig();

        // Same lookup and &-colour translation as noPerm, but sent to any CommandSender, such as
        // the console.
        String noPlayerMsg = messageConfig.getString("not-a-player-message");
        String msg = ChatColor.translateAlternateColorCodes('&', noPlayerMsg);

        sender.sendMessage(msg);

    }

    /*

        Getter

     */

    public FileConfiguration getPlayerConfig() {
        // Returns the current object; a later reload or registerConfigs replaces the field, so a
        // caller that keeps this reference keeps the older object. The other getters behave the
        // same.
        return playerConfig;
    }

    public FileConfiguration getMessageConfig() {
        return messageConfig;
    }

    public FileConfiguration getKitConfig() { return kitConfig; }

    public FileConfiguration getWarpConfig() { return warpConfig; }

    /**
     * One PlayerBools instance is created per plugin object and handed to every caller of
     * getPlayerBools; reloadPlugin does not rebuild it.
     */
    PlayerBools user = new PlayerBools();

    public PlayerBools getPlayerBools() {
        return user;
    }

    /*

        Save Default Config

     */

    public void saveDefaultMessages() {

        // Copies the bundled messages.yml only when none exists, with replace set to false as a
        // second guard.
        if (!messageFile.exists()) saveResource("messages.yml", false);

    }

    public void saveDefaultPlayers() {

        if (!playerFile.exists()) saveResource("players.yml", false);

    }

    public void saveDefaultKits() {

        if (!kitFile.exists()) saveResource("kits.yml", false);

    }

    public void saveDefaultWarps() {

        if (!warpFile.exists()) saveResource("warps.yml", false);

    }

    /*

        Reload

     */

    public void reloadMessageConfig() {

        // Creates the File lazily so this method also works when called before registerConfigs.
        if (messageFile == null) messageFile = new File(this.getDataFolder(), "messages.yml");

        this.messageConfig = YamlConfiguration.loadConfiguration(messageFile);

        // getResource returns null when the jar has no messages.yml, in which case no defaults are
        // attached and missing keys read as null.
        final InputStream defConfigStream = this.getResource("messages.yml");

        if (defConfigStream != null) {
            // Defaults only fill in keys absent from the file on disk; save does not write them
            // back unless copyDefaults is enabled.
            final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            messageConfig.setDefaults(defConfig);
        }

    }

    /**
     * Reloads all five files straight from disk without attaching jar defaults, unlike the reload
     * methods below, so absent keys read as null after this.
     */
    public void loadConfigs() {

        this.config = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "config.yml"));
        this.messageConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "messages.yml"));
        this.playerConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "players.yml"));
        this.kitConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "kits.yml"));
        this.warpConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "warps.yml"));

    }

    /**
     * Same pattern as reloadMessageConfig for players.yml: lazy File, fresh load, then the bundled
     * players.yml attached as defaults.
     */
    public void reloadPlayersConfig() {

        if (playerFile == null) playerFile = new File(this.getDataFolder(), "players.yml");

        this.playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        final InputStream defConfigStream = this.getResource("players.yml");

        if (defConfigStream != null) {
            final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            playerConfig.setDefaults(defConfig);
        }

    }

    /**
     * Same pattern as reloadMessageConfig, applied to kits.yml.
     */
    public void reloadKitsConfig() {

        if (kitFile == null) kitFile = new File(this.getDataFolder(), "kits.yml");

        this.kitConfig = YamlConfiguration.loadConfiguration(kitFile);

        final InputStream defConfigStream = this.getResource("kits.yml");

        if (defConfigStream != null) {
            final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            kitConfig.setDefaults(defConfig);
        }

    }

    /**
     * Same pattern as reloadMessageConfig, applied to warps.yml.
     */
    public void reloadWarpsConfig() {

        if (warpFile == null) warpFile = new File(this.getDataFolder(), "warps.yml");

        this.warpConfig = YamlConfiguration.loadConfiguration(warpFile);

        final InputStream defConfigStream = this.getResource("warps.yml");

        if (defConfigStream != null) {
            final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            warpConfig.setDefaults(defConfig);
        }

    }

    public void reloadConfigs() {

        // reloadConfig refreshes the JavaPlugin-held config.yml object, not the config field,
        // which only registerConfigs and loadConfigs reassign.
        this.reloadConfig();

        this.reloadMessageConfig();
        this.reloadPlayersConfig();
        this.reloadKitsConfig();
        this.reloadWarpsConfig();

    }

    /**
     * disablePlugin runs onDisable, which closes the MySQL connection when enabled and open, and
     * enablePlugin runs onEnable again, which reloads every file, rereads the MySQL settings,
     * rebinds the commands and constructs the listeners anew. The flag is true only during the
     * cycle, so that onEnable skips registerPermissions.
     */
    public void reloadPlugin() {

        reload = true;
        pm.disablePlugin(this);
        pm.enablePlugin(this);
        reload = false;

    }

    /**
     * Returns the logger captured from getLogger when the plugin object was built.
     */
    public Logger getPluginLogger() {
        return logger;
    }

}
