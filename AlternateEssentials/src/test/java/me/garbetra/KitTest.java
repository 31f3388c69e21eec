/*
 * Exercises kit creation, listing, loading with a cooldown, and removal, with kit names matched
 * regardless of case.
 */
package me.garbetra;

import static me.garbetra.TestServer.assertSaid;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KitTest {

    @TempDir
    File dir;

    @Test
    void createkitStoresAnInventoryThatKitGivesBackSlotBySlotWithACooldown() throws IOException {
        // The sword and the bread land in slots 0 and 1 of Alice's inventory, which /createkit
        // then records.
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "give Alice diamond_sword", "give Alice bread 5",
                "join Bob", "op Bob");
        // "Starter" is the kit name and 60 is the cooldown in seconds.
        assertSaid(server.run("Alice /createkit Starter 60"), "Kit has been successfully created!");
        // Bob, another op, sees the kit that Alice created.
        assertSaid(server.run("Bob /kit"), "This server has 1 kit(s), listed below:", "Starter.");

        // Each item goes back to its slot, and the empty slots stay empty.
        assertSaid(server.run("Bob /kit starter", "info Bob"), "Kit has been successfully loaded!",
                "inventory 0:DIAMOND_SWORD x 1 1:BREAD x 5\n");
        // A second load inside the 60 seconds is refused. The remaining seconds fall between the
        // two expected fragments and are not fixed by the test.
        assertSaid(server.run("Bob /kit starter"), "Kit starter is currently on a ", " second(s) cooldown.");
    }

    @Test
    void delkitRemovesAKit() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice");
        // Nothing is removed before any kit exists, nor for a part of a kit's name.
        assertSaid(server.run("Alice /delkit pvp", "Alice /createkit pvp 0", "Alice /delkit pv", "Alice /kit"),
                "Kit pvp does not exist.", "Kit pv does not exist.", "This server has 1 kit(s)");
        // "PvP" removes the kit stored as "pvp", and loading it afterwards fails.
        assertSaid(server.run("Alice /delkit PvP", "Alice /kit pvp"), "Kit PvP has been successfully removed.",
                "The kit pvp doesnt exist.");
        // With the only kit gone, the list reports none and deleting it again fails.
        assertSaid(server.run("Alice /kit", "Alice /delkit pvp"), "The server has no kits.", "Kit pvp does not exist.");
    }

    @Test
    void createkitRefusesABadDelayAndATakenName() throws IOException {
        TestServer server = TestServer.started(dir, "join Alice", "op Alice", "Alice /createkit pvp 0");
        // "soon" is not a number, and "PVP" collides with the "pvp" kit created at start.
        assertSaid(server.run("Alice /createkit tank soon", "Alice /createkit PVP 5"), "Delay must be a number!",
                "Kit PVP already exists.");
    }
}
