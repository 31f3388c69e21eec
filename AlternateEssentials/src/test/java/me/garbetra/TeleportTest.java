/*
 * Covers /tp, /tphere, /tptoggle, /setspawn and /spawn, and how joins and respawns use the saved
 * spawn. After the commands run, it reads back each player's world and coordinates.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeleportTest {

    @TempDir
    File dir;

    @Test
    void tpMovesTheSenderOrOnePlayerToAnother() throws IOException {
        // Bob stands at 10 64 10 and Carol at 20 64 20.
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "join Carol", "move Bob 10 64 10",
                "move Carol 20 64 20");
        // With one name, the sender goes to that player.
        assertSaid(server.run("Alice /tp Bob", "info Alice"), "You have teleported to Bob.", "[Alice] world 10.0 64.0 10.0 ");
        // With two names, the first player is moved to the second, and the moved player is told.
        assertSaid(server.run("Alice /tp Carol Bob", "info Carol"), "[Alice] You have teleported Carol to Bob.",
                "[Carol] You have been teleported to Bob.", "[Carol] world 10.0 64.0 10.0 ");
        // An unknown name is reported whether it is the only name or the destination.
        assertSaid(server.run("Alice /tp Nobody", "Alice /tp Bob Nobody"), "Player Nobody could not be found.");
    }

    @Test
    void tphereBringsAPlayerToTheSender() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "move Alice 3 70 3");
        assertSaid(server.run("Alice /tphere Bob", "info Bob"), "[Alice] You have teleported Bob to you.",
                "[Bob] You have been teleported to Alice", "[Bob] world 3.0 70.0 3.0 ");
        // A player cannot bring themselves to themselves.
        assertSaid(server.run("Alice /tphere Alice"), "You cannot teleport to yourself.");
    }

    @Test
    void tptoggleRefusesTpAndTphere() throws IOException {
        // Bob gets the tptoggle node without being an op.
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "perm Bob altess.tptoggle");
        assertSaid(server.run("Bob /tptoggle"), "Teleportation toggle has been enabled.");
        // Both /tp to Bob and /tphere of Bob are refused, so Bob stays at 0 64 0, where he joined.
        assertSaid(server.run("Alice /tp Bob", "Alice /tphere Bob", "info Bob"), "[Alice] Player Bob has tptoggle enabled.",
                "[Bob] world 0.0 64.0 0.0 ");
        // Turning the toggle off lets /tphere through again.
        assertSaid(server.run("Bob /tptoggle", "Alice /tphere Bob"), "Teleportation toggle has been disabled.",
                "You have teleported Bob to you.");
    }

    @Test
    void setspawnStoresTheSpawnThatSpawnTeleportsTo() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "move Alice 12.5 70 -3");
        // The message shows whole block coordinates, so 12.5 appears as 12, but the stored spawn
        // keeps 12.5, as the next check shows.
        assertSaid(server.run("Alice /setspawn"), "Spawn has been set successfully at 12, 70, -3.");
        // Alice is first sent to another world, so /spawn must also bring her back across worlds.
        assertSaid(server.run("move Alice 0 64 0 nether", "Alice /spawn", "info Alice"), "You have been teleported to the spawn.",
                "[Alice] world 12.5 70.0 -3.0 ");
        // Moving the spawn reports both the new and the old coordinates.
        assertSaid(server.run("move Alice 1 64 1", "Alice /setspawn"), "Spawn has been successfully moved to 1, 64, 1 from 12, 70, -3.");
    }

    @Test
    void joinGreetsNewAndReturningPlayersAndSpawnsNewOnes() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "move Alice 5 70 5", "Alice /setspawn");
        // Bob is new, so the greeting says it is his first time and he is placed at the spawn, 5
        // 70 5.
        assertSaid(server.run("join Bob", "info Bob"), "[Alice] Bob joined the server for the first time!", "[Bob] world 5.0 70.0 5.0 ");
        // spawn-on-normal-join is false by default.
        assertSaid(server.run("quit Bob", "move Bob 1 64 1", "join Bob", "info Bob"), "[Alice] Bob joined the game.",
                "[Bob] world 1.0 64.0 1.0 ");
    }

    @Test
    void respawnIsAtTheSpawnOnceOneIsSet() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "move Alice 9 9 9");
        // Before any spawn is set, the respawn lands at 0 64 0, not where Alice stood.
        assertSaid(server.run("respawn Alice", "info Alice"), "[Alice] world 0.0 64.0 0.0 ");
        // Once a spawn is set, RespawnListener sends the respawn to 5 70 5.
        assertSaid(server.run("move Alice 5 70 5", "Alice /setspawn", "move Alice 9 9 9", "respawn Alice", "info Alice"),
                "[Alice] world 5.0 70.0 5.0 ");
    }
}
