package me.garbetra.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the server-mods files API for the project's files and, when the newest one is a newer
 * version than the plugin's, downloads it into the server's update folder (plugins/update/), from
 * where the server installs it at its next start. The API's base address is "auto-update-url" in
 * config.yml. A failed check or download is logged and does not stop the plugin.
 */
public class Updater {

    public enum UpdateType {
        // Check for a newer version and download it.
        DEFAULT
    }

    private String latestName;

    /**
     * The whole check and download run inside the constructor, so the caller waits for both
     * network requests.
     */
    public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
        Logger logger = plugin.getLogger();
        try {
            URL api = new URL(plugin.getConfig().getString("auto-update-url") + "/servermods/files?projectIds=" + id);
            // An empty list makes files.get(-1) throw below, which the catch logs as a failed
            // check.
            JsonArray files;
            try (Reader reader = new InputStreamReader(api.openStream(), StandardCharsets.UTF_8)) {
                files = new JsonParser().parse(reader).getAsJsonArray();
            }

            // The files are listed oldest first; a name ends in its version, such as "AlternateEssentials v1.1".
            JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
            latestName = latest.get("name").getAsString();
            // "AlternateEssentials v1.1" gives "1.1"; a name without " v" gives index -1, so the
            // substring starts at 1.
            String latestVersion = latestName.substring(latestName.lastIndexOf(" v") + 2);

            if (!isNewer(latestVersion, plugin.getDescription().getVersion())) {
                if (announce) logger.info("No newer version than " + plugin.getDescription().getVersion() + " was found.");
                return;
            }

            // The file keeps the running jar's name, which lets the server replace that jar.
            File updateFile = new File(new File(plugin.getDataFolder().getParentFile(), "update"), file.getName());
            updateFile.getParentFile().mkdirs();
            if (announce) logger.info("Downloading " + latestName + " to " + updateFile + ".");
            try (InputStream in = new URL(latest.get("downloadUrl").getAsString()).openStream()) {
                Files.copy(in, updateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException covers malformed JSON, missing fields and non-numeric version
            // parts.
            logger.warning("The update check failed: " + e);
        }
    }

    public String getLatestName() {
        return latestName;
    }

    /**
     * Compares dotted version numbers part by part, so 1.10 is newer than 1.9.
     */
    private static boolean isNewer(String remote, String local) {
        String[] remoteParts = remote.split("\\.");
        String[] localParts = local.split("\\.");
        for (int i = 0; i < Math.max(remoteParts.length, localParts.length); i++) {
            // A missing part counts as 0, so 1.2 and 1.2.0 are equal and neither is newer.
            int r = i < remoteParts.length ? Integer.parseInt(remoteParts[i]) : 0;
            int l = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }
}
