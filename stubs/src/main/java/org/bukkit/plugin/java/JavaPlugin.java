// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin and for the loader that makes one from a jar. As on the real
 * server, the server, the data folder and the logger are set before the main class's own field
 * initialisers run.
 */
public abstract class JavaPlugin {

    // Set by load right before it creates the main class; the fields below take them over.
    private static Server nextServer;
    private static File nextFile;
    private static URLClassLoader nextLoader;
    private static PluginDescriptionFile nextDescription;
    private static Logger nextLogger;

    private final Server server = nextServer;
    private final File file = nextFile;
    private final URLClassLoader loader = nextLoader;
    private final PluginDescriptionFile description = nextDescription;
    private final Logger logger = nextLogger;
    private final File dataFolder = new File(file.getParentFile(), description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean enabled;
    private FileConfiguration newConfig;

    /** Makes the plug-in in this jar from its plugin.yml: main class, name, version and commands. */
    public static JavaPlugin load(Server server, File file, Handler log) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        YamlConfiguration yml;
        try (InputStream in = open(loader, "plugin.yml")) {
            yml = YamlConfiguration.loadConfiguration(in);
        }
        nextServer = server;
        nextFile = file;
        nextLoader = loader;
        nextDescription = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"));
        nextLogger = new Logger(yml.getString("name"), null) {
        };
        nextLogger.setUseParentHandlers(false);
        nextLogger.addHandler(log);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
        for (String name : yml.getConfigurationSection("commands").getKeys(false)) {
            plugin.commands.put(name, new PluginCommand(yml.getString("commands." + name + ".usage")));
        }
        return plugin;
    }

    private static InputStream open(URLClassLoader loader, String name) throws IOException {
        URL url = loader.findResource(name);
        if (url == null) {
            return null;
        }
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);
        return connection.getInputStream();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Calls onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        // Unlike Bukkit, which runs onEnable or onDisable only when the state actually changes,
        // this stub calls them on every call, even when the value stays the same.
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public final Server getServer() {
        return server;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    protected final File getFile() {
        return file;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A file packed in the plug-in's jar, or null. */
    public InputStream getResource(String filename) {
        try {
            return open(loader, filename);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a file of the jar into the data folder, keeping one already there unless replace is true. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        // An existing file is kept silently here, where Bukkit logs a warning; Bukkit also throws
        // IllegalArgumentException when the jar lacks the resource.
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = getResource(resourcePath)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out, e);
        }
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    /** Reads config.yml again, with the jar's copy as defaults. */
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(defaults));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }
}
