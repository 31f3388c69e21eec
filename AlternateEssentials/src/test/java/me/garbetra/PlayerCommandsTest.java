/*
 * Covers the player-facing commands mute, unmute, heal, feed, clearinventory, fly, ping, gamemode
 * and invsee on a scripted server. Ops pass permission checks there, and each output line is
 * tagged with the player who received it. Most tests also check refusals for unknown names,
 * self-targeting and missing permissions.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCommandsTest {

    @TempDir
    File dir;

    @Test
    void muteTogglesAndDropsTheMutedPlayersChat() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob");
        // Both sides are told: the op who muted and the muted player.
        assertSaid(server.run("Alice /mute Bob"), "[Alice] Successfully muted Bob!", "[Bob] You have been muted.");
        String chat = server.run("Bob hello");
        // The muted player gets a notice, and the message itself reaches no one.
        assertSaid(chat, "[Bob] You are muted, so you can't talk!");
        assertFalse(chat.contains("hello"), chat);
        // The mute outlasts a quit and a rejoin.
        assertSaid(server.run("quit Bob", "join Bob", "Bob hello"), "[Bob] You are muted, so you can't talk!");

        // A second /mute on a muted player unmutes them, and Bob's chat reaches Alice again.
        assertSaid(server.run("Alice /mute Bob", "Bob hello"), "[Alice] Successfully unmuted Bob!", "[Alice] Bob: hello");
        assertSaid(server.run("Alice /mute Alice", "Alice /mute Nobody"),
                "Sorry, but you cannot mute yourself.", "Player Nobody could not be found.");
    }

    @Test
    void unmuteLiftsAMute() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "Alice /mute Bob");
        assertSaid(server.run("Alice /unmute Bob", "Bob hello"), "[Alice] Successfully unmuted player Bob!", "[Alice] Bob: hello");
        // Unmuting a player who is not muted fails.
        assertSaid(server.run("Alice /unmute Bob"), "Player Bob could not be unmuted.");
    }

    @Test
    void healAndFeedRestoreTheSenderOrAnotherPlayer() throws IOException {
        // Both players start hurt: Alice at health 5 and Bob at health 4.
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "set Alice 5 3", "set Bob 4 2");
        // Healing also fills food and saturation and clears exhaustion.
        assertSaid(server.run("Alice /heal", "info Alice"), "You have been healed.",
                "health 20.0, food 20, saturation 20.0, exhaustion 0.0");
        // Feeding fills food and saturation but leaves health at 4.0, and both the feeder and the
        // target are told.
        assertSaid(server.run("Alice /feed Bob", "info Bob"), "[Alice] You have saturated Bob.", "[Bob] You have been saturated by Alice.",
                "health 4.0, food 20, saturation 20.0");
        assertSaid(server.run("Alice /heal Bob", "info Bob"), "[Bob] You have been healed by Alice.", "health 20.0");
        // Feeding oneself behaves the same way: health stays at 5.0.
        assertSaid(server.run("set Alice 5 3", "Alice /feed", "info Alice"), "You have been saturated.", "health 5.0, food 20");
        assertSaid(server.run("Alice /heal Nobody"), "Player Nobody could not be found!");
    }

    @Test
    void clearinventoryEmptiesTheSenderOrAnotherPlayer() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob", "give Alice stone 5", "give Alice stone 5",
                "give Alice bread", "give Bob apple 3");
        // "inventory" followed straight by a newline means no items are listed.
        assertSaid(server.run("Alice /clearinventory", "info Alice"), "You have cleared your inventory.", "SURVIVAL, inventory\n");
        assertSaid(server.run("Alice /clearinventory Bob", "info Bob"), "You have cleared Bob's inventory.",
                "[Bob] Your inventory has been cleared.", "SURVIVAL, inventory\n");
        // Bob is not an op, so clearing another player's inventory is refused.
        assertSaid(server.run("Bob /clearinventory Alice"), "[Bob] You don't have permission to do that.");
    }

    @Test
    void flyTogglesForTheSenderOrAnotherPlayer() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Bob");
        // Each /fly flips the flight flag, first on and then off.
        assertSaid(server.run("Alice /fly", "info Alice"), "Flying has been enabled.", "flight true");
        assertSaid(server.run("Alice /fly", "info Alice"), "Flying has been disabled.", "flight false");
        // With a name, the flag is flipped for that player, who is told who did it.
        assertSaid(server.run("Alice /fly Bob", "info Bob"), "Flying has been enabled for Bob", "[Bob] Alice has enabled your flying.",
                "flight true");
        assertSaid(server.run("Alice /fly Nobody"), "Player Nobody could not be found.");
    }

    @Test
    void pingShowsWhatTheServerMeasured() throws IOException {
        // The number on the join line is the ping the server measured, and /ping reports it.
        assertSaid(TestServer.started(dir, "join Alice 87").run("Alice /ping"), "[Alice] Your ping is about 87");
    }

    @Test
    void gamemodeSetsAPermittedMode() throws IOException {
        TestServer server = TestServer.started(dir, "join Bob", "perm Bob altess.gamemode.creative");
        // The creative node alone is enough to switch to creative.
        assertSaid(server.run("Bob /gamemode creative", "info Bob"), "[Bob] Your game mode has been set to creative.", ", CREATIVE,");
    }

    @Test
    void invseeOpensAnInventoryWhereAnOpsClicksAreCancelledUntilAViewCloses() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "join Carol", "op Carol", "join Bob");
        // Alice is an op, so her click in Bob's inventory is cancelled while her view is open.
        assertSaid(server.run("Alice /invsee Bob", "click Alice"), "[Alice] click cancelled");
        // The flag is one for every viewer: closing Alice's view lets Carol's clicks through.
        assertSaid(server.run("Carol /invsee Bob", "close Alice", "click Carol"), "[Carol] click allowed");
    }

    @Test
    void gamemodeInvseeAndSpawnRefuseWhatTheyCannotDo() throws IOException {
        // Bob holds the creative, invsee and spawn nodes but is not an op; Carol holds none of
        // them.
        TestServer server = TestServer.started(dir, "join Bob", "perm Bob altess.gamemode.creative", "perm Bob altess.invsee",
                "perm Bob altess.spawn", "join Carol");
        String refused = "You don't have permission to do that.";
        // Survival needs its own node, which Bob lacks.
        assertSaid(server.run("Bob /gamemode survival"), "[Bob] " + refused);
        assertSaid(server.run("Carol /invsee Bob"), "[Carol] " + refused);
        assertSaid(server.run("Carol /spawn"), "[Carol] " + refused);
        // An unknown mode gets the usage line rather than a refusal.
        assertSaid(server.run("Bob /gamemode flying"), "[Bob] /gamemode <survival|creative|adventure|spectator>");
        assertSaid(server.run("Bob /invsee Nobody"), "[Bob] Player Nobody could not be found.");
        // With no spawn saved, Bob cannot teleport even though he holds the node.
        assertSaid(server.run("Bob /spawn"), "[Bob] The spawn has not been set.");
    }
}
