/*
 * Checks that a player's chat reaches others in the format config.yml sets, with the message text
 * passed through unchanged.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {

    @TempDir
    File dir;

    @Test
    void chatTakesTheConfiguredFormat() throws IOException {
        // Bob must be online to receive the line, so both players join before Alice talks.
        TestServer server = TestServer.started(dir, "join Alice", "join Bob");
        // A '%' in the message stays as it was typed.
        assertSaid(server.run("Alice 100% sure"), "[Bob] Alice: 100% sure");
    }
}
