package me.garbetra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;

/**
 * The stand-in server in a folder of its own with the built plugin jar in its plugins/, as an
 * owner would run it; tests type console lines and read what was printed.
 */
class TestServer {

    final File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Replaced on every start(), while the output buffer is kept, so a restart prints into the
     * same buffer.
     */
    private CraftServer server;

    TestServer(File folder) throws IOException {
        this.folder = folder;
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        // REPLACE_EXISTING lets a second TestServer on the same folder copy the jar again instead
        // of failing.
        Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.toPath().resolve("AlternateEssentials.jar"),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** A started server that has run these lines. */
    static TestServer started(File folder, String... lines) throws IOException {
        TestServer server = new TestServer(folder);
        server.start();
        server.run(lines);
        return server;
    }

    /** Starts the server, or starts it again after "stop"; gives what it printed. */
    String start() {
        server = new CraftServer(folder, new PrintStream(output, true));
        return take();
    }

    /** Runs console lines; gives what they printed. */
    String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return take();
    }

    private String take() {
        String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
        // Reset so each call gives only what was printed since the one before.
        output.reset();
        return text;
    }

    /** A file in the plugin's data folder. */
    File file(String name) {
        return new File(folder, "plugins/AlternateEssentials/" + name);
    }

    void write(String name, String text) throws IOException {
        // Makes the data folder first, so a file can be placed before the first start.
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Substrings only, in any order; absence needs assertFalse.
     */
    static void assertSaid(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), "expected \"" + text + "\" in:\n" + output);
        }
    }
}
