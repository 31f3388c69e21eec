/*
 * Drives /sethome, /home and /delhome on a scripted server. It covers listing, teleporting to a
 * stored point, deletion, and the per-player home limit taken from altess.sethome.amount.N
 * permissions.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeTest {

    @TempDir
    File dir;

    @Test
    void homesAreSetListedVisitedAndDeleted() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice");
        assertSaid(server.run("Alice /home"), "Sorry, but you don't have any homes.");
        // "move" places Alice first, so the home stores this exact point.
        assertSaid(server.run("move Alice -5.3 70 2.5", "Alice /sethome base"), "[Alice] Home has been successfully set!");
        server.run("move Alice 1 64 1", "Alice /sethome mine");
        // Homes are listed on one line, separated by commas and ended with a period.
        assertSaid(server.run("Alice /home"), "You have a total of 2 homes:", "base, mine.");

        // A home keeps its fractional coordinates: -5.3 is not -5.0, another block.
        assertSaid(server.run("Alice /home base", "info Alice"), "You have been teleported to base.", "[Alice] world -5.3 70.0 2.5 ");

        assertSaid(server.run("Alice /delhome base"), "Home successfully deleted.");
        // After deletion, both commands report the home as unknown, each in its own wording.
        assertSaid(server.run("Alice /home base", "Alice /delhome base"),
                "You don't have a home with the name of base.", "The home base could not be found.");
    }

    @Test
    void theHighestAmountPermissionSetsTheHomeLimit() throws IOException {
        // Bob has no amount node, while Carol has both amount.1 and amount.3.
        TestServer server = TestServer.started(dir, "join Bob", "perm Bob altess.sethome", "join Carol", "perm Carol altess.sethome", "perm Carol altess.home",
                "perm Carol altess.sethome.amount.1", "perm Carol altess.sethome.amount.3");
        // With no amount node the limit is one home, so Bob's second /sethome is refused.
        assertSaid(server.run("Bob /sethome a", "Bob /sethome b"), "Home has been successfully set!",
                "You don't have permission to have more than 1 homes.");
        // Carol's limit is 3, the higher of her two nodes, so a, b and c are kept and d is
        // refused.
        assertSaid(server.run("Carol /sethome a", "Carol /sethome b", "Carol /sethome c", "Carol /sethome d"),
                "You don't have permission to have more than 3 homes.");
        assertSaid(server.run("Carol /home"), "You have a total of 3 homes:");
    }
}
