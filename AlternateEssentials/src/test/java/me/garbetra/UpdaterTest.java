/*
 * Checks the plugin's auto-update during server start against a local HTTP files API. Each test
 * puts one jar in a temporary folder and writes a config.yml whose auto-update-url points at the
 * API's port. It then starts a TestServer and checks the printed lines and the plugins/update
 * folder.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import servermods.FilesApi;

/** Auto-update against the stand-in files API on this machine, which serves the jars of one folder. */
class UpdaterTest {

    @TempDir
    File dir;

    /** Starts the server with auto-update on, the API serving one file of this name; gives what the start printed. */
    String startServing(String fileName, TestServer server) throws IOException {
        File files = new File(dir, "files");
        files.mkdirs();
        // The jar's content is its own name, so the byte comparison further down can tell which
        // file was downloaded.
        Files.write(new File(files, fileName).toPath(), fileName.getBytes(StandardCharsets.UTF_8));
        HttpServer api = FilesApi.start(files, 0);
        try {
            server.write("config.yml", "auto-update: true\nauto-update-url: http://localhost:" + api.getAddress().getPort() + "\n");
            // The update happens inside start, while the plugin is being enabled, so the API must
            // still be running here; finally stops it even when start throws.
            return server.start();
        } finally {
            api.stop(0);
        }
    }

    @Test
    void aNewerVersionIsDownloadedIntoTheUpdateFolder() throws IOException {
        TestServer server = new TestServer(new File(dir, "server"));
        assertSaid(startServing("AlternateEssentials v1.10.jar", server), "Downloading AlternateEssentials v1.10",
                "Successfully updated AlternateEssentials to AlternateEssentials v1.10");
        // The download is saved under the installed jar's name, which is the path CraftServer's
        // constructor moves over plugins/AlternateEssentials.jar on the next start.
        assertArrayEquals("AlternateEssentials v1.10.jar".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(server.folder, "plugins/update/AlternateEssentials.jar").toPath()));
    }

    @Test
    void theSameVersionIsNotDownloaded() throws IOException {
        TestServer server = new TestServer(new File(dir, "server"));
        assertSaid(startServing("AlternateEssentials v1.0.jar", server), "No newer version than 1.0 was found.");
        // When nothing is downloaded, the update folder is never created.
        assertFalse(new File(server.folder, "plugins/update").exists());
    }
}
