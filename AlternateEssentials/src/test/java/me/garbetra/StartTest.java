/*
 * Starts a server in an empty folder and checks that the default files are written out. It then
 * checks that every command declared in the built jar's plugin.yml answers the console. Finally it
 * tests /altess reload: that it picks up an edited config, and that it is refused without
 * permission or with another word.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.jar.JarFile;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File dir;

    @Test
    void startCopiesTheDefaultFilesAndEveryCommandAnswers() throws IOException {
        TestServer server = new TestServer(dir);
        assertSaid(server.start(), "Permissions has been loaded.", "Plugin successfully enabled!");
        for (String file : new String[] {"config.yml", "messages.yml", "players.yml", "kits.yml", "warps.yml"}) {
            assertTrue(server.file(file).isFile(), file);
        }

        Set<String> commands;
        // plugin.yml is read from the jar named by the plugin.jar system property, so the loop
        // follows whatever commands the build declares.
        try (JarFile jar = new JarFile(System.getProperty("plugin.jar"))) {
            commands = YamlConfiguration.loadConfiguration(jar.getInputStream(jar.getEntry("plugin.yml")))
                    .getConfigurationSection("commands").getKeys(false);
        }
        // Pins the command count, so adding or removing a command also means changing this number.
        assertEquals(23, commands.size());
        for (String command : commands) {
            // Each command runs from the console with no arguments. Its answer must come back to
            // the console, with neither an unknown-command reply nor an internal error.
            String output = server.run("/" + command);
            assertTrue(output.startsWith("[CONSOLE] ") && !output.contains("Unknown command") && !output.contains("internal error"),
                    command + ": " + output);
        }
    }

    @Test
    void reloadReadsAnEditedConfigAndRestartsThePlugin() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice");
        Path config = server.file("config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Swaps the default chat format for a plain one on disk while the plugin is running.
        Files.write(config, text.replace("'&e%playername%&f: %message%'", "'(%playername%) %message%'").getBytes(StandardCharsets.UTF_8));

        assertSaid(server.run("/altess reload"), "Plugin successfully enabled!", "[CONSOLE] AlternateEssentials has been reloaded.");
        // The new format only takes effect if reload read the file again.
        assertSaid(server.run("Alice hi"), "[Alice] (Alice) hi");
    }

    @Test
    void reloadNeedsItsPermissionAndItsWord() throws IOException {
        TestServer server = TestServer.started(dir, "join Bob");
        // Bob lacks altess.reload, and the console sends a word other than reload.
        String output = server.run("Bob /altess reload", "/altess restart");
        assertSaid(output, "[Bob] You don't have permission to do that.", "[CONSOLE] /altess reload");
        // Neither call reloaded the plugin.
        assertFalse(output.contains("reloaded"), output);
    }
}
