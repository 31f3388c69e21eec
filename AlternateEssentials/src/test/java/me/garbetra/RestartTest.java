package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestartTest {

    @TempDir
    File dir;

    @Test
    void aHomeAWarpAndAKitSetInOneRunAreThereInTheNext() throws IOException {
        // A refusal and the kit list came first: they used to load fresh copies of the files, so
        // what was set afterwards was never saved.
        TestServer server = TestServer.started(dir, "join Bob", "Bob /setwarp x", "join Alice", "op Alice", "Alice /kit",
                "give Alice apple", "move Alice 7 64 7", "Alice /sethome base", "Alice /setwarp shop", "Alice /createkit food 0",
                "stop");
        // A second start on the same folder rereads the plugin's files, so the checks below pass
        // only if the first run saved them.
        server.start();
        assertSaid(server.run("join Alice", "op Alice", "Alice /home base", "Alice /warp shop", "Alice /kit food"),
                "You have been teleported to base.", "You have teleported to warp shop.", "Kit has been successfully loaded!");
    }
}
